/*
 * Binds recharge options into list rows and marks at most one of them as checked. Each row shows
 * the price, the struck-through old price, the title and an optional difference label.
 * setCheckedPosition only stores the wanted row and does not redraw anything. The selected
 * position is recorded during the bind of that row, so getSelectedPosition reflects a new choice
 * only after the list has re-bound the checked row.
 */
package com.solrelin.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.RechargeListBean

class PayMoneyAdapter(layoutResId: Int, data: MutableList<RechargeListBean>) :
    BaseQuickAdapter<RechargeListBean, BaseViewHolder>(layoutResId, data) {
    private var selectedPosition = -1 //选中位置
    private var checkedPosition = -1 //默认选中位置
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Passing -1 clears both positions at once. Any other value leaves selectedPosition unchanged
     * until that row binds, so after switching from 2 to 5, getSelectedPosition still returns 2
     * until row 5 is bound.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        if (checkedPosition == -1) {
            selectedPosition = -1
        }
    }

    override fun convert(helper: BaseViewHolder, item: RechargeListBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: RechargeListBean) {
        helper.itemView.findViewById<TextView>(R.id.tvPrice).text = item.price.toString()
        helper.itemView.findViewById<TextView>(R.id.tvOriginPrice).text = item.old_price.toString()
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.title.toString()
        // The content text written here never shows: below, tvDiscount is either hidden when
        // difference is null or empty, or its text is replaced with difference.
        helper.itemView.findViewById<TextView>(R.id.tvDiscount).text = item.content.toString()
        //设置折扣
        val tvOriginPrice = helper.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        // Assigning the flags replaces the paint's existing flags with the strike-through flag
        // alone.
        tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        if (item.difference.isNullOrEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvDiscount).text = item.difference
        }


        // A row is drawn pressed only when it is the checked row; that bind then records it.
        // Every other bind draws the normal box.
        if (checkedPosition != -1) {
            // Compared against the holder's layout position, so the match follows where the row
            // currently sits in the list.
            if (checkedPosition == helper.layoutPosition) {
                helper.itemView.findViewById<ImageView>(R.id.cbSelected).setImageResource(R.drawable.checkbox_pressed)
                selectedPosition = checkedPosition
            } else {
                helper.itemView.findViewById<ImageView>(R.id.cbSelected).setImageResource(R.drawable.checkbox_normal)
            }
        } else {
            helper.itemView.findViewById<ImageView>(R.id.cbSelected).setImageResource(R.drawable.checkbox_normal)
        }
    }


}
