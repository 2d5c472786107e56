/*
 * Shows a ranking list of AboutMovieBean items with pull-to-refresh off, and opens a movie's
 * detail screen on tap. initListeners creates and attaches a RankingListPresenter. requestData and
 * showStatus both call its refresh with the given type, and onDestroy detaches it. Analytics are
 * recorded in two ways: AnalyticsTracker.trackRanking runs once in initData, and MobclickAgent
 * page start and end are paired with onResume and onPause under the page name "ranking".
 */
package com.solrelin.ui.ranking

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.RankingMovieAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import java.util.ArrayList

class RankingListActivity : BaseRecyclerViewActivity<AboutMovieBean, RankingListPresenter>() {

    override fun requestData(type: String) {
        getParam()?.refresh(type)
    }

    override fun showStatus(type: String) {
        // A retry repeats the full refresh.
        getParam()?.refresh(type)
    }

    override fun initListeners() {
        // The presenter is set up here rather than in a dedicated init method. If getParam() still
        // returns null when requestData runs, the safe call skips the refresh.
        setParam(RankingListPresenter())
        getParam()?.attach(this)
    }

    override fun initContent(bundle: Bundle?) {
    }

    override fun initData() {
        AnalyticsTracker.trackRanking()
    }

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun createAdapter(): BaseQuickAdapter<AboutMovieBean, BaseViewHolder> = RankingMovieAdapter(R.layout.item_rankingmovie, ArrayList()) as BaseQuickAdapter<AboutMovieBean, BaseViewHolder>

    override fun getTitleText(): String = "排行榜"

    /**
     * A null movies_type is passed to AppUtils.openDetail as 0.
     */
    override fun onItemClick(position: Int, view: View) {
        // The !! throws if the item is null.
        AppUtils.openDetail(this, mAdapter.getItem(position)!!.movie_id, mAdapter.getItem(position)!!.movies_type ?: 0)
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        // onPageStart here and onPageEnd in onPause bracket each visible period of the screen.
        MobclickAgent.onPageStart("ranking")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ranking")
        MobclickAgent.onPause(this)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the presenter's link to this activity once it is destroyed.
        getParam()?.detach()
    }

}
