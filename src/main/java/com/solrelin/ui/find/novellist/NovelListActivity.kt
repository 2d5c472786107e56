/*
 * Shows a refreshable, paged vertical list of novels and opens a detail screen for a tapped item.
 * initListeners creates a NovelListPresenter with this activity as its lifecycle provider and
 * attaches this activity as its view. Each requestData call then asks for the current page of 15,
 * from the recommend endpoint if an id came in the intent and from the plain novel list otherwise.
 * Results come back through the view callbacks.
 */
package com.solrelin.ui.find.novellist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.NovelListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration

class NovelListActivity : BaseRecyclerViewActivity<BaseNovelBean, NovelListPresenter>() {
    /**
     * Read once in beforeCreate; requestData checks it on every call to pick the endpoint.
     */
    private var recommendId = -1

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun beforeCreate() {
        super.beforeCreate()
        // If the "recommendId" extra is absent, the value read here is -1 (the plain novel list).
        recommendId = intent.getIntExtra("recommendId", -1)

    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerLineItemDecoration(mContext, 1, DensityUtil.dpToPx(1F), true)
    }

    override fun createAdapter(): BaseQuickAdapter<BaseNovelBean, BaseViewHolder> {
        return NovelListAdapter(R.layout.item_novel_list, ArrayList())
    }

    override fun initContent(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        // requestData reaches the presenter only through safe calls, so any request made while no
        // presenter is set is dropped.
        setParam(NovelListPresenter(this))
        getParam()?.attach(this)
    }

    override fun requestData(type: String) {

        // -1 means no recommend id: load the plain novel list
        if (recommendId == -1) {
            // type is passed only to this call; the recommend call does not take it.
            getParam()?.loadNovelList(getPage(), 15, type)
        } else {
            getParam()?.loadMoreRecommend(getPage(), 15, recommendId)
        }

    }

    override fun initData() {
    }

    override fun onItemClick(position: Int, view: View) {
        // The position indexes the adapter's current data.
        val item = mAdapter.data[position]
        AppUtils.openDetail(mContext, item.movie_id, item.movies_type)

    }

    override fun showStatus(type: String) {

    }

    override fun getTitleText(): String {
        return "小说"
    }
}
