/*
 * Binds recharge plan cards from RechargeListBean items. Each card gets a corner-mark image, a
 * selected or unselected background, a colored price, a title, a description and the old price
 * drawn with strikethrough.
 */
package com.solrelin.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.util.AppUtils

class RechargeAdapter(private val layoutResId: Int, list: List<RechargeListBean>) : BaseQuickAdapter<RechargeListBean, BaseViewHolder>(layoutResId, list) {

    /**
     * beans holds the same list reference that is passed to the base adapter.
     */
    private val beans: List<RechargeListBean> = list

    override fun convert(helper: BaseViewHolder, item: RechargeListBean) {
        bindRecharge(helper, item as RechargeListBean)
    }

    /**
     * 绑定充值Item
     */
    protected fun bindRecharge(helper: BaseViewHolder?, item: RechargeListBean?) {
        // The parameters are nullable, but the !! operators throw NullPointerException on a null
        // helper or item.
        val tagImage = helper!!.getView<ImageView>(R.id.ivCornerMark)
        GlideUtil.load(tagImage.context, item!!.tag_img, tagImage)
        // Only selected == 1 gets the selected background. Every other value, including 0 and
        // unexpected numbers, falls through to the unselected one.
        if (item.selected == 1) {
            helper.itemView.setBackgroundResource(R.mipmap.ic_vip_selected)
        } else {
            helper.itemView.setBackgroundResource(R.mipmap.ic_vip_unseleted)
        }
        val price = item.price
        helper.setText(R.id.tvPrice, AppUtils.buildColoredText(price))
        helper.setText(R.id.tvPriceName, item.title)
        helper.setText(R.id.tvRawPrice, item.old_price)
        helper.setText(R.id.tvGivenMonth, item.content)
        val paint = helper.getView<TextView>(R.id.tvRawPrice).paint
        // This assigns the flags instead of OR-ing them in, so STRIKE_THRU_TEXT_FLAG becomes the
        // only paint flag set on the old-price text.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }
}
