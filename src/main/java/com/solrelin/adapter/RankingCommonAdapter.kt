/*
 * Renders a ranking list. Each row shows a rank label taken from the row's position, an optional
 * coloured badge, text fields, a star rating and a cover image with rounded corners.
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
import com.solrelin.data.entity.response.RankingCommonBean

class RankingCommonAdapter(layoutResId: Int, list: MutableList<RankingCommonBean>?) : BaseQuickAdapter<RankingCommonBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: RankingCommonBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: RankingCommonBean) {
        val tvBadge = helper.getView<TextView>(R.id.tv_badge)
        // The badge shows only when the badge, its text and its colour are all present, which is
        // why the later !! cannot hit null. Color.parseColor throws for a colour string it cannot
        // parse.
        if (item.badge != null && !(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
            tvBadge.visibility = View.VISIBLE
            tvBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvBadge.text = item.badge?.txt
        } else {
            tvBadge.visibility = View.GONE
        }
        val rankLevel = helper.getView<TextView>(R.id.tv_ranking_level)
        // The rank comes from the holder's layout position, not from the item. Position 0 shows
        // "No.1", the first three rows each get their own background, and every later row shares
        // bg_ranking_no.
        rankLevel.text = "No." + (helper.layoutPosition + 1)
        when (helper.layoutPosition) {
            0 -> rankLevel.setBackgroundResource(R.drawable.bg_ranking_one)
            1 -> rankLevel.setBackgroundResource(R.drawable.bg_ranking_two)
            2 -> rankLevel.setBackgroundResource(R.drawable.bg_ranking_three)
            else -> rankLevel.setBackgroundResource(R.drawable.bg_ranking_no)
        }
        helper.setText(R.id.tv_movie_name, item.name)
        helper.setText(R.id.tv_epispdenum, item.dbscore)
        helper.setText(R.id.tv_type, item.tags)
        helper.setText(R.id.tv_moviecomment, item.subtitle)
        val ratingBar = helper.getView<RatingBar>(R.id.ratingbar)
        // The score is halved to fit the star bar, e.g. a score of 8.6 fills 4.3 stars.
        ratingBar.rating = item.dbscore.toFloat() / 2
        // Cleared after the rating is set, so the bar carries no change listener once the row is
        // bound.
        ratingBar.onRatingBarChangeListener = null
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
    }

}
