/*
 * Shows one movie's ranking list in a paged, refreshable list of AdmireRankingBean rows. It reads
 * the movie id from the intent, then creates and attaches an AdmireRankingPresenter. Both
 * requestData and showStatus ask that presenter for the current page of 15 items and pass the type
 * string through. The adapter starts empty and is filled through the presenter's view callbacks.
 * Umeng page and session tracking are opened in onResume and closed in onPause.
 */
package com.solrelin.ui.moviedetail.admireranking

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.AdmireRankingAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.AdmireRankingBean
import com.solrelin.util.AnalyticsTracker

class AdmireRankingActivity : BaseRecyclerViewActivity<AdmireRankingBean, AdmireRankingPresenter>() {
    /**
     * Stays 0 when the intent has no "movie_id" extra, and that 0 is then sent in every request.
     */
    private var movieId = 0

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun isRefreshEnabled(): Boolean = true

    override fun getTitleText(): String = "打赏排行榜"

    override fun requestData(type: String) {
        // The page size is fixed at 15 here and in showStatus. If getParam() returns null, no
        // request is made.
        getParam()?.requestAdmireRanking(movieId, getPage(), 15, type)
    }

    override fun initData() {}

    override fun initContent(bundle: Bundle?) {
        // Must run before any request, because requestData and showStatus read movieId directly.
        movieId = intent.getIntExtra("movie_id", 0)
        AnalyticsTracker.trackRanking()
    }

    override fun initListeners() {
        // The presenter has to be set and attached before a request, so its callbacks have a view
        // to reach.
        setParam(AdmireRankingPresenter())
        getParam()?.attach(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createAdapter(): BaseQuickAdapter<AdmireRankingBean, BaseViewHolder> {
        // The adapter begins with no rows; fetched pages arrive later through the presenter's
        // showData calls.
        val list = ArrayList<AdmireRankingBean>()
        return AdmireRankingAdapter(R.layout.item_admirelist, list)
    }

    override fun onItemClick(pos: Int, view: View) {}

    override fun showStatus(type: String) {
        getParam()?.requestAdmireRanking(movieId, getPage(), 15, type)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same "ranking" page name as onPageEnd in onPause, so each start has a matching
        // end.
        MobclickAgent.onPageStart("ranking")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ranking")
        MobclickAgent.onPause(this)
    }
}
