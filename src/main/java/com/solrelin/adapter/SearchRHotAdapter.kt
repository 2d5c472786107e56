/*
 * Binds hot search results with name, subtitle, score, a banner image and an optional colored
 * badge. A pause icon is shown only for one movie type.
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
import com.solrelin.data.entity.response.BadgeX
import com.solrelin.data.entity.response.MovieBaseInfoBean

class SearchRHotAdapter(layoutResId: Int, data: List<MovieBaseInfoBean>) : BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId, data) {

    override
    protected fun convert(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        helper.setText(R.id.tv_moiveName, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        helper.setText(R.id.tv_moiveSrore, item.score)
        val infoBean: BadgeX? = item.badge
        var tvBadge: TextView = helper.getView(R.id.tvBadge)
        // Badge shows only when isNullOrEmpty is false for both txt and bg; otherwise it is hidden so
        // recycled rows drop an old badge.
        if (infoBean != null && !infoBean.txt.isNullOrEmpty() && !infoBean.bg.isNullOrEmpty()) {
            tvBadge.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException when bg is not in a form it can
            // read, such as #RRGGBB.
            tvBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor(infoBean.bg))
            tvBadge.text = infoBean.txt
        } else {
            tvBadge.visibility = View.GONE
        }
        // The picture is filled from the banner, not a cover, and base_default_corner is passed as
        // the default drawable.
        GlideUtil.loadWithCorners(mContext, item.banner, helper.getView(R.id.ivMoviePicture), R.drawable.base_default_corner)
        var ivMoviePause = helper.itemView.findViewById<ImageView>(R.id.ivMoviePause)
        // A movies_type of 4 shows the pause icon; every other value hides it, which also clears
        // the icon on recycled rows.
        if (item.movies_type == 4) {
            ivMoviePause.visibility = View.VISIBLE
        } else {
            ivMoviePause.visibility = View.GONE
        }
    }

}
