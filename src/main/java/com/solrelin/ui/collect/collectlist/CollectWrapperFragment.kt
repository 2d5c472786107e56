/*
 * Hosts the collect list tab fragment under a toolbar with search, history, an edit/confirm
 * toggle, a dismissible tip and a page ad. Edit state travels over the LiveEventBus channel
 * "deleteopera": 0 enters edit mode and 1 leaves it. This fragment both posts to the channel and
 * observes it, so the toolbar icons change in the observer. loadData adds the child fragment,
 * wires clicks, subscribes to the bus and requests the ad. The tip timer and the ad request are
 * disposed in onDestroyView.
 */
package com.solrelin.ui.collect.collectlist

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.AdBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.collect.history.HistoryActivity
import com.solrelin.ui.search.SearchActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_collect_wrapper.*
import java.util.concurrent.TimeUnit

class CollectWrapperFragment : BaseFragment() {

    private var isEditMode = false
    private var timerDisposable: Disposable? = null
    private var adDisposable: Disposable? = null
    override fun showError(message: String?, detail: String?) {

    }

    fun setEditMode(editMode: Boolean) {
        this.isEditMode = editMode
    }

    override fun loadData() {
        childFragmentManager.beginTransaction().add(R.id.flContent, CollectListTabFragment.newInstance()).commit()
        tryLoadData()
        observeDeleteOperation()
        // activity!! throws if the fragment is not attached when loadData runs.
        activity!!.let { host ->
            getAdMsg(host, ivAd)
        }
    }

    override fun detach() {
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The timer is started only while the tip is showing, and it runs each time the
            // fragment becomes visible.
            if (ivCollectTip.visibility == View.VISIBLE) {
                // hides the collect tip after about five seconds
                timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(6L)
                    .subscribe { l ->
                        if (l > 4) {
                            // interval with take(6) emits 0 through 5, so only the last tick, 5,
                            // passes l > 4. interval runs on RxJava's computation scheduler, which
                            // is why the hide is posted to the UI thread.
                            activity?.runOnUiThread {
                                // The synthetic view lookup can return null once the view is gone,
                                // so the check avoids a crash on a late tick.
                                if (ivCollectTip != null) {
                                    ivCollectTip.visibility = View.GONE
                                }
                            }
                        }
                    }
            }
        }
    }


    private fun observeDeleteOperation() {
        LiveEventBus.get().with("deleteopera", Int::class.java)
            .observe(this, Observer { x ->
                if (x != null && x == 1) {
                    setEditMode(false)
                    iv_edit.visibility = View.VISIBLE
                    tvConfirm.visibility = View.GONE
                } else {
                    setEditMode(true)
                    iv_edit.visibility = View.GONE
                    tvConfirm.visibility = View.VISIBLE
                }
            })
    }

    private fun tryLoadData() {
        ivSearchHistory.setOnClickListener {
            startActivity(Intent(activity!!, HistoryActivity::class.java))
        }
        ivSearch.setOnClickListener {
            AnalyticsTracker.trackSearchInPage()
            startActivity(Intent(mContext, SearchActivity::class.java))
        }
        iv_edit.setOnClickListener {
            setEditMode(true)
            LiveEventBus.get().with("deleteopera").post(0)//item 进入编辑状态
        }
        tvConfirm.setOnClickListener {
            setEditMode(false)
            LiveEventBus.get().with("deleteopera").post(1)//点击完成时状态
        }
        ivCollectTip.setOnClickListener {
            // Saves collect_tip as false before hiding the tip, so the dismissal is kept in the
            // app's stored values.
            putSpValue(
                activity!!,
                "collect_tip", false
            )
            ivCollectTip.visibility = View.GONE
        }
        ivAdClose.setOnClickListener {
            ivAd.visibility = View.GONE
            ivAdClose.visibility = View.GONE
        }
    }

    private fun getAdMsg(context: Context, view: ImageView) {
        adDisposable = RetrofitApi.instance.getApiService().getCollectPageAD().subscribeWithCallbacks({
            // A null data field hides both ad views. A failed request only logs and leaves the ad
            // views as they were.
            if (it.data != null) {
                ivAdClose.visibility = View.VISIBLE
                ivAd.visibility = View.VISIBLE
                val tempData = Gson2Json.instance.fromJson(it.data, AdBean::class.java)
                val url = tempData.url
                GlideUtil.load(context, url ?: "", view)
                view.visibility = View.VISIBLE
                view.setOnClickListener {
                    // Tapping the ad routes through PushRouter with the ad's yy2c value.
                    PushRouter.handlePush(context = context, yy2c = tempData.yy2c)
                }
                // The views were shown first and Glide was given "" for a null url, so an empty
                // url hides them again here.
                if (url.isNullOrEmpty()) {
                    ivAdClose.visibility = View.GONE
                    ivAd.visibility = View.GONE
                }
            } else {
                ivAdClose.visibility = View.GONE
                ivAd.visibility = View.GONE
            }
        }, {
            Logger.logError(it.message + "")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the tip timer and drops any pending ad callback, so neither touches
        // views after they are destroyed.
        timerDisposable?.dispose()
        adDisposable?.dispose()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_wrapper
    }
}
