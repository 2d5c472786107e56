/*
 * Fills each AboutMovieBean row in a BaseQuickAdapter list: convert passes the holder and item to
 * bindAboutMovie. It sets a colour-tinted corner badge, the name, subtitle and score texts, and
 * loads the banner through GlideUtil.loadWithCorners. The badge view is hidden in every case where
 * it is not shown, so a recycled row never keeps an earlier item's badge.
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
import com.solrelin.data.entity.response.AboutMovieBean

class AboutMovieAdapter protected constructor() :
    BaseQuickAdapter<AboutMovieBean, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: AboutMovieBean) {
        bindAboutMovie(helper, item)
    }

    protected fun bindAboutMovie(helper: BaseViewHolder, item: AboutMovieBean) {
        val tvCorner = helper.getView<View>(R.id.tvCorner) as TextView
        if (item.badge != null) {
            // The badge shows only when isNullOrEmpty is false for both txt and bg. Color.parseColor
            // throws IllegalArgumentException on a colour string it cannot parse.
            if (!(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
                tvCorner.visibility = View.VISIBLE
                // Only the background tint changes, so the badge keeps its drawable shape and
                // takes its colour from bg.
                tvCorner.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvCorner.text = item.badge?.txt
            } else {
                tvCorner.visibility = View.GONE
            }
        } else {
            tvCorner.visibility = View.GONE
        }
        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        // dbscore is set exactly as it comes in, with no formatting.
        helper.setText(R.id.tvScore,item.dbscore)
        // base_default_corner is passed as the drawable argument for the rounded banner load.
        GlideUtil.loadWithCorners(
            mContext,
            item.banner,
            helper.getView<View>(R.id.ivMoviePicture) as ImageView,
            R.drawable.base_default_corner
        )
    }
}
