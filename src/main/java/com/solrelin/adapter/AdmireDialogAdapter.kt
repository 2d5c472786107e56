/*
 * Binds AdmireGiftBean gift choices in a BaseQuickAdapter list, showing a highlight from
 * isSelected, the gift image twice, and a label of gold followed by 金币. Selection is read from the
 * bean at bind time, so a changed choice appears once the row is rebound.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AdmireGiftBean

class AdmireDialogAdapter(layoutResId: Int, data: MutableList<AdmireGiftBean>) : BaseQuickAdapter<AdmireGiftBean,BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AdmireGiftBean) {
        bindAdmireGift(helper, item)
    }

    protected fun bindAdmireGift(helper: BaseViewHolder, item: AdmireGiftBean) {
        // Setting vBg in both branches resets recycled rows.
        if (item.isSelected) {
            helper.itemView.findViewById<View>(R.id.vBg).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<View>(R.id.vBg).visibility = View.GONE
        }
        // The same url goes unchanged into ivGiftBg and, with 12f rounding and ic_gift_default,
        // into ivGift.
        Glide.with(mContext)
            .load(item.url)
            .into(helper.getView<View>(R.id.ivGiftBg) as ImageView)
        GlideUtil.loadWithRoundCorners(
            mContext, item.url,
            helper.itemView.findViewById<View>(R.id.ivGift) as ImageView, 12f, R.mipmap.ic_gift_default
        )
        helper.setText(R.id.tvGiftName, "${item.gold}金币")
    }
}
