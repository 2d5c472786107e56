/*
 * Lists the recommendations for the recommend_id passed in the fragment arguments as a plain
 * vertical list. It does this by filling the hooks of BaseRecyclerViewFragmentV2 with a
 * MoreListAdapter and a MorePresenter held in requestParam. Requests and retries both ask the
 * presenter for the current page, and a tap opens that movie's detail screen.
 */
package com.solrelin.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.MoreListAdapter
import com.solrelin.base.BaseRecyclerViewFragmentV2
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.ui.find.more.MorePresenter
import com.solrelin.util.AppUtils

class MoreFragment : BaseRecyclerViewFragmentV2<MovieBaseInfoBean,MorePresenter>() {

    private var recommendId = 0

    override fun getLayoutId(): Int = R.layout.fragment_more

    override fun initData() {

    }

    override fun onItemClick(position: Int, view: View) {
        val list = tryLoadData()!!
        AppUtils.Helper.openDetail(baseContext,list.data[position].movie_id,list.data[position].movies_type)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initListeners() {
        // Every later loadRecommend call goes through requestParam?., so nothing loads before this
        // hook has run.
        requestParam = MorePresenter()
        requestParam?.attach(this)
    }

    override fun setupViews() {
        // A missing arguments bundle or a missing key both leave recommendId at 0.
        recommendId = arguments?.getInt("recommend_id",0) ?: 0
    }

    override fun retryRequest(type: String) {
        requestParam?.loadRecommend(page,pageSize,recommendId,type)
    }

    override fun requestData(type: String) {
        // Pages after the first are reported as a page-request statistic before loading;
        // retryRequest skips this report.
        if(page!=0)CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST,104,page.toString()))
        requestParam?.loadRecommend(page,pageSize,recommendId,type)
    }

    override fun createAdapter(): BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder> = MoreListAdapter(R.layout.item_typemovie, ArrayList<MovieBaseInfoBean>())

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(baseContext)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
