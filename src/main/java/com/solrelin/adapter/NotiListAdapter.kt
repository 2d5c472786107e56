package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.NotificationListBean

class NotiListAdapter(layoutId:Int, data:MutableList<Any>?): BaseQuickAdapter<Any, BaseViewHolder>(layoutId,data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder,item as NotificationListBean)
    }

    /**
     * Every element must be a NotificationListBean, otherwise the cast in convert throws.
     */
    protected fun bindItem(helper: BaseViewHolder, item: NotificationListBean) {
        helper.setText(R.id.tv_reply_content,item.content)
    }

}
