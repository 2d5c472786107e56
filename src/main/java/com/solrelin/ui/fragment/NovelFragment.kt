/*
 * Lists the novel recommendations for the recommend_id fragment argument in a vertical list with
 * divider lines. It does this by filling the BaseRecyclerViewFragmentV2 hooks with a
 * NovelListAdapter and a NovelMorePresenter held in requestParam. A tap starts MovieDetailActivity
 * and passes the tapped item's movie_id under the "movieid" extra.
 */
package com.solrelin.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.NovelListAdapter
import com.solrelin.base.BaseRecyclerViewFragmentV2
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.ui.find.novellist.NovelMorePresenter
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration

class NovelFragment : BaseRecyclerViewFragmentV2<BaseNovelBean,NovelMorePresenter>(){

    private var recommendId = 0

    override fun getLayoutId(): Int = R.layout.fragment_more

    override fun initData() {

    }

    override fun onItemClick(position: Int, view: View) {
        val intent = Intent(baseContext, MovieDetailActivity::class.java)
        intent.putExtra("movieid",tryLoadData()!!.data[position].movie_id)
        startActivity(intent)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Draws a 1 dp line between rows.
        return DividerLineItemDecoration(baseContext, 1, DensityUtil.dpToPx(1f), true)
    }

    override fun initListeners() {
        // requestData reaches the presenter through requestParam?., so nothing loads before this
        // hook has attached it.
        requestParam = NovelMorePresenter(this)
        requestParam?.attach(this)
    }

    override fun setupViews() {
        // A missing arguments bundle or a missing key both leave recommendId at 0.
        recommendId = arguments?.getInt("recommend_id",0) ?: 0
    }

    override fun retryRequest(type: String) {
    }

    override fun requestData(type: String) {
        // Pages after the first are reported as a page-request statistic, and the type argument is
        // not passed on to loadMoreRecommend.
        if(page!=0)CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST,108,page.toString()))
        requestParam?.loadMoreRecommend(page, pageSize, recommendId)
    }

    override fun createAdapter(): BaseQuickAdapter<BaseNovelBean, BaseViewHolder> = NovelListAdapter(R.layout.item_novel_list, ArrayList<BaseNovelBean>())

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(baseContext)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
