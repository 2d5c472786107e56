/*
 * Shows a refreshable list of push records ("推送记录") in a vertical list with no row divider. Both
 * requestData and showStatus ask PushDetailPresenter for 15 rows of the base class's current page
 * and pass the page type through, and the presenter reports results back to this activity as its
 * view. Tapping a row parses the JSON stored on that row and passes one value from it to
 * PushRouter.handlePush.
 */
package com.solrelin.ui.me.message.pushdetail

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.PushListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.base.PushRouter
import com.solrelin.data.entity.response.PushDetailBean

import org.json.JSONObject

class PushDetailActivity : BaseRecyclerViewActivity<PushDetailBean, PushDetailPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_more
    }

    override fun initData() {
    }

    override fun initContent(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        // The presenter is created and attached here, not in initData. Until then, the getParam()?.
        // calls in requestData and showStatus do nothing.
        setParam(PushDetailPresenter())
        getParam()?.attach(this)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun requestData(page_type: String) {
        // Only the page number comes from the base class. The page size is fixed at 15 in both
        // request paths.
        getParam()?.loadPushList(15, getPage(), page_type)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun createAdapter(): BaseQuickAdapter<PushDetailBean, BaseViewHolder> {
        return PushListAdapter(R.layout.item_message_push, ArrayList())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onItemClick(position: Int, view: View) {
        val bean = mAdapter?.getItem(position)
        // The push payload is stored as JSON in cus_yy2c
        val json = JSONObject(bean?.cus_yy2c)
        PushRouter.handlePush(
            2, mContext, json.optString("cus_yy2c"), bean?.push_id ?: 0
        )
    }

    override fun getTitleText(): String {
        return "推送记录"
    }

    override fun showStatus(page_type: String) {
        // This sends the same request as requestData, so a status change reloads the current page
        // and does not go back to the first one.
        getParam()?.loadPushList(15, getPage(), page_type)
    }
}
