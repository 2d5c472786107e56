/*
 * Binds each HistoryBaseInfoBean into one history row: a coloured type badge, text fields, a
 * formatted score and a banner image with corners. convert passes straight to bindHistory.
 * bindHistory reads only the item and the given holder's views, so every row is filled in the same
 * order with no shared state.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.util.AppUtils

class UserHistoryAdapter(layoutResId:Int, data:MutableList<HistoryBaseInfoBean>) : BaseQuickAdapter<HistoryBaseInfoBean,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: HistoryBaseInfoBean) {
        bindHistory(helper,item)
    }
    open protected fun bindHistory(helper: BaseViewHolder, item: HistoryBaseInfoBean) {
        val tvType = helper.getView<TextView>(R.id.tv_type)
        // The badge is shown only when it exists and both txt and bg are non-empty; otherwise it
        // is hidden so a recycled row does not keep an old badge. bg must be a string
        // Color.parseColor accepts.
        if (item.badge != null && !(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
            tvType.visibility = View.VISIBLE
            tvType.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvType.text = item.badge!!.txt
        } else {
            tvType.visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        helper.setText(R.id.tv_actors, item.author)
        helper.setText(R.id.tv_hot_count, item.hits)
        // A null score is shown as "0.0"; the score goes to AppUtils.formatNumberSpan with "." and
        // the sizes 14f and 12f before being set on iv_score.
        helper.setText(R.id.iv_score, AppUtils.formatNumberSpan(item.score?:"0.0", ".", 14f, 12f))
        // Loads the banner into ivMoviePicture with corners, passing base_default_corner as the
        // drawable resource.
        GlideUtil.loadWithCorners(mContext, item.banner, helper.getView<ImageView>(R.id.ivMoviePicture), R.drawable.base_default_corner)
    }

}
