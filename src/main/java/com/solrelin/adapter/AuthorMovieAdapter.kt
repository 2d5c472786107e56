/*
 * Binds MovieRecommend items into cards showing an optional coloured badge, title, tags, formatted
 * score, update time, a rounded cover and a pause icon. Every conditional view gets its visibility
 * set in both branches, so a reused row never keeps the previous item's badge or icon.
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
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.util.AppUtils

/**
 * 作者作品列表
 */
class AuthorMovieAdapter(layoutResId: Int, data: List<MovieRecommend>)
    : BaseQuickAdapter<MovieRecommend, BaseViewHolder>(layoutResId, data) {

    public override fun convert(helper: BaseViewHolder, item: MovieRecommend) {
        bindMovie(helper, item)
    }

    protected fun bindMovie(helper: BaseViewHolder, item: MovieRecommend) {
        val tvBadge = helper.getView<TextView>(R.id.tv_badge)
        // The badge is shown only when badge is non-null and both txt and bg pass the isNullOrEmpty check.
        if (item.badge != null && !(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
            tvBadge.visibility = View.VISIBLE
            // The bg string is parsed as a colour and applied as a tint, so the badge's own
            // background drawable keeps its shape.
            tvBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvBadge.text = item.badge?.txt
        } else {
            // The badge is hidden when badge is null or either field fails the check.
            tvBadge.visibility = View.GONE
        }
        helper.setText(R.id.tv_movietitle, item.name)
        helper.setText(R.id.tv_subtitle, item.tags)
        // A null dbscore is displayed as "8.8"; the text is passed with "." and sizes 13f and 9f
        // to AppUtils.formatNumberSpan.
        helper.setText(R.id.tv_db_score, AppUtils.formatNumberSpan(item.dbscore
                ?: "8.8", ".", 13f, 9f))
        helper.setText(R.id.tv_updatetime, item.updateTime)
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
        // The pause icon is shown only when movies_type equals 4; null or any other value hides
        // it.
        if (item.movies_type != null && item.movies_type == 4) {
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.GONE
        }
    }
}
