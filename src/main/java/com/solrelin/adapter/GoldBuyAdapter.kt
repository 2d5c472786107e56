/*
 * Renders gold-coin recharge options as rows. Each bind reads the item's selected flag to pick
 * highlighted or plain price styling. It shows a tag image and a bonus-coin line only when the
 * item carries them, and uses showDivider to choose between a separator line and padding. Both
 * selection and showDivider are read only inside convert, so the owner must change them and rebind
 * for rows to follow.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RechargeListBean

class GoldBuyAdapter(private val layoutId: Int, private val items: MutableList<RechargeListBean>) : BaseQuickAdapter<RechargeListBean, BaseViewHolder>(layoutId, items) {

    /**
     * Adapter-wide switch read on every bind: true shows line and hides ivPadding, false does the
     * reverse.
     */
    var showDivider: Boolean = false

    override fun convert(holder: BaseViewHolder?, item: RechargeListBean?) {
        val indicatorView = holder!!.getView<View>(R.id.ivIndicator) as ImageView
        if (item!!.tag_img.isEmpty()) {
            indicatorView.visibility = View.GONE
        } else {
            indicatorView.visibility = View.VISIBLE
            GlideUtil.load(indicatorView.context, item.tag_img, indicatorView)
        }
        val tvPrice = holder.getView<TextView>(R.id.tvGoldPrice)
        // Only selected == 1 counts as chosen; any other value draws the plain background with
        // c_bea162 text.
        if (item.selected == 1) {
            tvPrice.setBackgroundResource(R.drawable.bg_vip_gold_recharge_selected)
            tvPrice.setTextColor(tvPrice.context.resources.getColor(R.color.whitecolor))
        } else {
            tvPrice.setTextColor(tvPrice.context.resources.getColor(R.color.c_bea162))
            holder.getView<TextView>(R.id.tvGoldPrice).setBackgroundResource(R.drawable.bg_vip_gold_recharge)
        }

        holder.setText(R.id.tvGoldCount, "${item.num} 金币")

        val descView = holder.getView<TextView>(R.id.tvGoldDesc)
        // A donate_num of 0 hides the bonus line; 50 would read "送50金币".
        if (item.donate_num == 0) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            holder.setText(R.id.tvGoldDesc, "送${item.donate_num}金币")
        }

        if (showDivider) {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
            holder.getView<View>(R.id.ivPadding).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.ivPadding).visibility = View.VISIBLE
            holder.getView<View>(R.id.line).visibility = View.GONE
        }
        holder.setText(R.id.tvGoldPrice, item.title)
    }
}
