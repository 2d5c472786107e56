/*
 * Binds coupon rows by casting each item from Any to Coupon. It copies the name, deadline, type,
 * description and amount into five text views found by id. The base adapter receives layout id 0,
 * and the constructor is protected.
 */
package com.solrelin.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.Coupon

class NewUserGiftAdapter protected constructor() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder,item as Coupon)
    }

    protected fun bindItem(helper: BaseViewHolder?, coupon: Coupon?) {
        helper!!.itemView.findViewById<TextView>(R.id.tvCouponName).text = coupon?.name
        helper.itemView.findViewById<TextView>(R.id.tvCouponDeadline).text = coupon?.deadline
        helper.itemView.findViewById<TextView>(R.id.tvCouponType).text = coupon?.type
        helper.itemView.findViewById<TextView>(R.id.tvCouponLimit).text = coupon?.desc
        helper.itemView.findViewById<TextView>(R.id.tvMoney).text = coupon?.money
    }
}
