/*
 * Builds a favorites screen that shows either one page or two tabbed pages, depending on a boolean
 * argument. newInstance stores that flag, and loadData reads it before it builds anything.
 * loadData then fills the ViewPager, styles the tab custom views and wires the tip image and the
 * edit/confirm buttons. Edit state moves through the LiveEventBus keys "deleteopera" and
 * "gotohistory". The tip's dismissal is kept in the shared-preference key "collect_tip". In
 * two-tab mode an ad is fetched and shown above the pages.
 */
package com.solrelin.ui.collect

import com.solrelin.util.Gson2Json
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.adapter.TabLayoutViewPager
import com.solrelin.base.BaseFragment
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AdBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.collect.collectlist.CollectListTabFragment
import com.solrelin.ui.collect.history.HistoryTabFragment
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.fragment_collect.*

class CollectTabFragment : BaseFragment() {
    companion object {
        /**
         * The "is_history" key written here must match the key read in loadData, or the fragment
         * falls back to two-tab mode.
         */
        fun newInstance(isHistory: Boolean = false): CollectTabFragment {
            return CollectTabFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_history", isHistory)
                }
            }
        }
    }

    // Stays false until loadData copies it from the arguments, so code that runs earlier sees
    // two-tab mode.
    private var isHistory = false
    // Written by the edit and confirm clicks and by the "deleteopera" observer. Nothing in this
    // class reads it back.
    private var isEditMode = false

    fun setEditMode(editMode: Boolean) {
        this.isEditMode = editMode
    }

    override fun loadData() {
        // If there are no arguments the value falls back to false, which gives the two-tab layout.
        isHistory = arguments?.getBoolean("is_history") ?: false
        CommonUtils.reportSpmEvent(
            CommonUtils.buildStatisticsId(
                FeatureAndData.F_COLLECT,
                FeatureAndData.COMMON, "")
        )
        if (isHistory) {
            ivCollectTip.visibility = View.GONE
        } else {
            if (getSpValue(activity!!, "collect_tip", true)) {
                ivCollectTip.visibility = View.VISIBLE
            }
        }
        // History-only mode has one page and one tab, and shows a back arrow that finishes the
        // host activity.
        if (isHistory) {
            val titles = arrayOf("历史")
            val fragments: Array<Fragment> = arrayOf(HistoryTabFragment())
            val adapter = TabLayoutViewPager(
                childFragmentManager, fragments, titles
            )
            viewpager.adapter = adapter
            tabCollect
                .setupWithViewPager(viewpager)
            tabCollect
                .setSelectedTabIndicatorColor(resources.getColor(R.color.colorPrimary))
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {
                activity!!.finish()
            }

            // Custom views must be set after setupWithViewPager, because that call rebuilds the
            // tabs from the adapter titles and would drop any custom view set earlier.
            tabCollect.getTabAt(0)?.setCustomView(R.layout.item_tab)
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.text = "历史"
            }
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            }
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.paint?.isFakeBoldText = true
            }

            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextColor(resources.getColor(R.color.textcolorwhite))
            }
        } else {
            // Page order matters: index 0 is the collect list and index 1 is history. The
            // "gotohistory" observer jumps to index 1.
            val titles = arrayOf("收藏", "历史")
            val fragments: Array<Fragment> = arrayOf(
                CollectListTabFragment.newInstance(),
                HistoryTabFragment()
            )
            val adapter = TabLayoutViewPager(
                childFragmentManager, fragments, titles
            )
            viewpager.adapter = adapter
            // A limit of 2 keeps both child pages alive, so switching tabs does not recreate their
            // views.
            viewpager.offscreenPageLimit = 2
            tabCollect
                .setupWithViewPager(viewpager)

            // Tab 0 starts at 19sp and tab 1 at 14sp. These match the sizes the selection listener
            // applies, so the first layout looks as if tab 0 were selected.
            tabCollect.getTabAt(0)?.setCustomView(R.layout.item_tab)
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.text = "收藏"
            }
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            }
            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.paint?.isFakeBoldText = true
            }

            tabCollect.getTabAt(0)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextColor(resources.getColor(R.color.textcolorwhite))
            }

            tabCollect.getTabAt(1)?.setCustomView(R.layout.item_tab)
            tabCollect.getTabAt(1)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.text = "历史"
            }
            tabCollect.getTabAt(1)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            tabCollect.getTabAt(1)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.paint?.isFakeBoldText = true
            }

            tabCollect.getTabAt(1)?.customView?.let {
                val tabOne = it.findViewById<TextView>(R.id.tvTab)
                tabOne?.setTextColor(resources.getColor(R.color.textcolorwhite))
            }

        }
        // On selection, the tip reappears only on position 0 and only while the preference is
        // still true. Any other position hides it. Selected tabs grow to 19sp and unselected tabs
        // shrink to 14sp.
        tabCollect.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    if (getSpValue(activity!!, "collect_tip", true)) {
                        ivCollectTip.visibility = View.VISIBLE
                    }
                } else {
                    ivCollectTip.visibility = View.GONE
                }
                tab?.customView?.let {
                    val tabOne = it.findViewById<TextView>(R.id.tvTab)
                    tabOne?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val tabOne = it.findViewById<TextView>(R.id.tvTab)
                    tabOne?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }

        })
        initListeners()
        // A value of 1 leaves edit mode (edit icon shown, confirm hidden), and any other value
        // enters it. initListeners posts 0 and 1 on this key, so its clicks also pass through this
        // observer. Observing with this fragment ties the subscription to its lifecycle.
        LiveEventBus.get().with("deleteopera", Int::class.java)
            .observe(this, Observer {
                if (it == 1) {
                    setEditMode(false)
                    iv_edit.visibility = View.VISIBLE
                    tvConfirm.visibility = View.GONE
                } else {
                    setEditMode(true)
                    iv_edit.visibility = View.GONE
                    tvConfirm.visibility = View.VISIBLE
                }
            })

        // Only the value 1 acts: it moves the pager to page 1, the history page in two-tab mode.
        LiveEventBus.get().with("gotohistory", Int::class.java)
            .observe(this, Observer {
                if (it == 1) {
                    viewpager.setCurrentItem(1)
                }
            })
        // The ad is requested only in two-tab mode. Closing it hides both views without saving
        // anything, so the next loadData requests it again.
        if (!isHistory)
            getAdMsg(activity!!, ivAd)
        ivAdClose.setOnClickListener {
            ivAd.visibility = View.GONE
            ivAdClose.visibility = View.GONE
        }
    }

    override fun lazyLoad() {

    }

    // The edit and confirm buttons post 0 and 1 respectively, matching the values the
    // "deleteopera" observer expects.
    private fun initListeners() {
        iv_edit.setOnClickListener {
            setEditMode(true)
            LiveEventBus.get().with("deleteopera").post(0)
        }

        tvConfirm.setOnClickListener {
            setEditMode(false)
            LiveEventBus.get().with("deleteopera").post(1)
        }

        ivCollectTip.setOnClickListener {
            // Storing false here keeps the tip hidden on later loads, and also when tab 0 is
            // reselected.
            putSpValue(activity!!, "collect_tip", false)
            ivCollectTip.visibility = View.GONE
        }
    }

    override fun onMessage(key: String?, value: String?) {
    }

    override fun getLayoutId(): Int = R.layout.fragment_collect
    override fun onDestroyView() {
        super.onDestroyView()
    }
    // it.data is parsed as a JSON string into AdBean. The image is loaded into viewAd, and a click
    // routes bean.yy2c through PushRouter. On failure only a log line is written, and both ad
    // views keep their current visibility.
    private fun getAdMsg(context: Context, viewAd: ImageView) {
        CommonUtils.subscribeWithCallbacks(
            RetrofitApi.instance.getApiService().getCollectPageAD(), {
                if (it.data != null) {
                    ivAdClose.visibility = View.VISIBLE
                    ivAd.visibility = View.VISIBLE
                    val bean = Gson2Json.instance.fromJson(it.data, AdBean::class.java)
                    GlideUtil.load(context, bean.img_url ?: "", viewAd)
                    viewAd.visibility = View.VISIBLE
                    viewAd.setOnClickListener {
                        PushRouter.handlePush(context = context, yy2c = bean.yy2c)
                    }
                    // The views are first made visible and then hidden again here. For example,
                    // data present with img_url "" loads an empty URL, then ends with the ad and
                    // its close button both GONE.
                    if (bean.img_url.isNullOrEmpty()) {
                        ivAdClose.visibility = View.GONE
                        ivAd.visibility = View.GONE
                    }
                } else {
                    // A null data field counts as "no ad", so both views are hidden rather than
                    // left in their layout state.
                    ivAdClose.visibility = View.GONE
                    ivAd.visibility = View.GONE
                }
            }, {
                Logger.logInfo("广告异常：$it")
            }
        )
    }
}
