/*
 * Fills each row of a recharge list from a RechargeListBean. It sets the title, shows the hot icon
 * only when hot is 1, and gives the row the selected background when selected is 1. The row's
 * content text goes to TextStyleUtil.highlightSegments on the tv_gold view.
 */
package com.solrelin.adapter

import com.solrelin.util.TextStyleUtil
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.RechargeListBean

/**
 * 说明: 充值列表
 */
class UserRechargeAdapter : BaseQuickAdapter<Any, BaseViewHolder> {
    protected constructor() : super(0) {}

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Any item that is not a RechargeListBean throws ClassCastException here.
        bindItem(helper!!, item as RechargeListBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: RechargeListBean ) {
        helper.setText(R.id.recharge_time, item.title)
        helper.getView<ImageView>(R.id.iv_hot).visibility = if (item.hot == 1) View.VISIBLE else View.GONE
        // The background is set only for selected equal to 1; nothing here changes it for any
        // other value.
        if (item.selected == 1) {
            helper.convertView.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.bg_recharge_select))
        }
        TextStyleUtil.highlightSegments(helper.getView<View>(R.id.tv_gold) as TextView, item.content)
    }
}
