/*
 * Paged notification list built on BaseRecyclerViewActivity. initListeners creates the presenter
 * and attaches this screen to it. requestData and showStatus both ask it for 15 items of the
 * current page, passing on the sign that decides whether a loading indicator is shown. Tapping a
 * row opens NotificationActivity with that row's bean.
 */
package com.solrelin.ui.me.message.notificationdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.NotiListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.NotificationListBean
import com.solrelin.ui.me.message.notification.NotificationActivity

class NotiListActivity : BaseRecyclerViewActivity<NotificationListBean, NotificationListPresenter>() {

    override fun onItemClick(position: Int, view: View) {
        var intent= Intent(mContext, NotificationActivity::class.java).apply {
            // The key "notification" must match the one NotificationActivity reads, and the item
            // must be the NotificationListBean it casts to.
            putExtra("notification",mAdapter.getItem(position))
        }
        startActivity(intent)
    }

    override fun requestData(sign: String) {
        // The page size comes first, then the page, matching loadNotifications(pageSize, page,
        // sign). For example, page 2 sends (15, 2, sign).
        getParam()?.loadNotifications(15, getPage(), sign)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more
    }

    override fun initContent(view: Bundle?) {

    }


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun createAdapter(): BaseQuickAdapter<NotificationListBean, BaseViewHolder> {
        return NotiListAdapter(R.layout.item_message_text, mutableListOf<NotificationListBean>())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getTitleText(): String {
        return "通知"

    }

    override fun showStatus(sign: String) {
        getParam()?.loadNotifications(15, getPage(), sign)

    }

    override fun initData() {

    }
    override fun initListeners() {
        // The presenter has to be set here before any request. Until then getParam() returns null,
        // and the ?. calls in requestData and showStatus do nothing.
        setParam(NotificationListPresenter())
        getParam()?.attach(this)
    }

}
