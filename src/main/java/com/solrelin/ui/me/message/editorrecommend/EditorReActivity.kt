/*
 * Shows a refreshable, paged vertical list of editor recommendations on top of the base
 * recycler-view activity, which supplies the page number, the adapter and the context.
 * initListeners creates and attaches the presenter. requestData and showStatus then both ask it
 * for pages of 15 items, passing the type string through. Tapping a row opens that item's detail
 * and then reports the click.
 */
package com.solrelin.ui.me.message.editorrecommend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.EditorRecommendListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.EditorRecommendBean
import com.solrelin.util.AppUtils

class EditorReActivity : BaseRecyclerViewActivity<EditorRecommendBean, EditorRecommendPresenter>() {

    override fun requestData(type: String) {
        // The type string only matters to the presenter, which shows a loading view when it is
        // exactly "loading".
        getParam()?.loadRecommendList(15, getPage(), type)
    }

    override fun initListeners() {
        // The presenter is created here, and every getParam() call in this class is a safe call,
        // so a request made before this point does nothing.
        setParam(EditorRecommendPresenter())
        getParam()?.attach(this)
    }

    override fun isRefreshEnabled(): Boolean = true

    override fun createAdapter(): BaseQuickAdapter<EditorRecommendBean, BaseViewHolder> {
        return EditorRecommendListAdapter(R.layout.item_message_recommend, mutableListOf())
    }

    override fun showStatus(type: String) {
        getParam()?.loadRecommendList(15, getPage(), type)
    }

    override fun onItemClick(position: Int, view: View) {
        // The position indexes the adapter's list. A null movies_type opens
        // the detail as type 0.
        AppUtils.Helper.openDetail(mContext, mAdapter.data[position].movie_id, mAdapter.data[position].movies_type ?: 0)
        // The click is reported with the same row's p_id after the detail has been opened.
        CommonUtils.reportTuiClick(mAdapter.data[position].p_id)
    }

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun initData() {}

    override fun getTitleText(): String = "编辑推荐"

    override fun initContent(bundle: Bundle?) {}

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }
}
