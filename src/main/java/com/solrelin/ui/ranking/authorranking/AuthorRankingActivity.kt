/*
 * Shows a scrolling list of ranked authors under a collapsing app bar and opens an author's page
 * when a row is tapped. initView builds the views and then creates AuthorRankingPresenter. The
 * presenter calls back through the AuthorRankingView methods: getAttachedView shows a loading
 * state, isAttached hides it, showAuthors fills the adapter and showError shows the retry state.
 */
package com.solrelin.ui.ranking.authorranking

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.solrelin.R
import com.solrelin.adapter.AuthorRankingAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.common.util.ScreenUtils
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.databinding.ActivityRankingcommonBinding
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.moviedetail.AppbarChangeListener
import com.solrelin.util.AppUtils
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_rankingcommon.*

class AuthorRankingActivity : BaseDataActivity<ActivityRankingcommonBinding>(), AuthorRankingView {

    private var presenter: AuthorRankingPresenter? = null
    private var adapter: AuthorRankingAdapter? = null
    // Switches the recycler view between loading, error and content states; it stays null until
    // initView builds it, so the null-safe calls before then do nothing.
    private var stateView: StatusLayout? = null

    override fun getLayoutId() = R.layout.activity_rankingcommon

    override fun showAuthors(list: List<AuthorResponse>) {
        adapter?.setNewData(list)
    }


    override fun initView(bundle: Bundle?) {
        binding?.setTitle("本周红人")
        binding?.setSubtitle("人气作者等你来撩")
        AppUtils.setTransparentStatusBar(this)
        // Built before initPresenter so that the loading state requested on subscribe has a layout
        // to act on; the retry action reruns the same request.
        stateView = StatusLayout.Builder(recyclerview)
                .setOnRetryListener(object : OnRetryListener{
            override fun onRetry(view: View) {
                presenter?.loadAuthorRanking()
            }
        })
                .build()
        initToolbar()
        // Starts with an empty list; showAuthors later replaces its contents wholesale.
        adapter = AuthorRankingAdapter(this, R.layout.item_authorranking, ArrayList())
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.adapter = adapter
        initPresenter()
        // Hides the info block only when the app bar is fully collapsed and shows it when expanded
        // or in between; the null checks guard the synthetic view lookups.
        appbarlayout.addOnOffsetChangedListener(object : AppbarChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.VISIBLE
                        }
                    }
                    State.COLLAPSED -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.GONE
                        }
                    }
                    else -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.VISIBLE
                        }
                    }
                }

            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, AuthorInfoActivity::class.java)
            // position indexes the adapter's current data, which showAuthors fills with
            // AuthorResponse items only.
            val author = adapter!!.data[position] as AuthorResponse
            intent.putExtra("id", author.id)
            startActivity(intent)
        }
    }

    private fun initToolbar() {
        val params = iv_shadow.layoutParams
        params.width = ScreenUtils.getScreenWidth(mContext)
        // Keeps a 640:460 aspect ratio using integer math, e.g. a 1080-pixel-wide screen gives
        // 1080 * 460 / 640 = 776 pixels high.
        params.height = params.width * 460 / 640
        iv_shadow.layoutParams = params
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.detail_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initPresenter() {
        presenter = AuthorRankingPresenter()
        presenter?.attach(this)
        presenter?.loadAuthorRanking()
    }

    // Both arguments are ignored, so every failure shows the same error state with its retry
    // action.
    override fun showError(title: String?, message: String?) {
        stateView?.showError()
    }

    override fun detach() {
        stateView?.showContent()
    }

    override fun getAttachedView() {
        stateView?.showLoading()
    }

    override fun isAttached() {
        stateView?.hideLoading()
    }
}
