/*
 * Binds notification rows by putting each item's content into the single reply text view, with no
 * click handling of its own.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.NotificationListBean

class NotiListAdapter(layoutId:Int, data:MutableList<NotificationListBean>?): BaseQuickAdapter<NotificationListBean, BaseViewHolder>(layoutId,data) {

    override fun convert(holder: BaseViewHolder, item: NotificationListBean) {
        bindItem(holder,item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: NotificationListBean) {
        helper.setText(R.id.tv_reply_content,item.content)
    }

}
