/*
 * Renders ranking rows with an optional coloured badge, text fields, a star rating and a cover
 * image with rounded corners. These rows match the common ranking rows except that they have no
 * position-based rank label.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RankingModeBean

class RankingModeAdapter protected constructor() : BaseQuickAdapter<RankingModeBean, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: RankingModeBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: RankingModeBean) {
        val tvBadge = helper.getView<TextView>(R.id.tv_badge)
        // The badge appears only when the badge, its text and its colour are all present, so the
        // !! below cannot hit null. Color.parseColor throws for a colour string it cannot parse.
        if (item.badge != null && !(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
            tvBadge.visibility = View.VISIBLE
            tvBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvBadge.text = item.badge?.txt
        } else {
            tvBadge.visibility = View.GONE
        }
        helper.setText(R.id.tv_movie_name, item.name)
        helper.setText(R.id.tv_epispdenum, item.dbscore)
        helper.setText(R.id.tv_type, item.tags)
        helper.setText(R.id.tv_moviecomment, item.subtitle)
        val ratingBar = helper.getView<RatingBar>(R.id.ratingbar)
        // Half the score drives the stars, e.g. 7.0 fills 3.5 of them.
        ratingBar.rating = item.dbscore.toFloat() / 2
        ratingBar.onRatingBarChangeListener = null
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
    }

}
