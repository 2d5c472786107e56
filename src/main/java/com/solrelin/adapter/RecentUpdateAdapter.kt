/*
 * Binds the rows of a recent-updates list, where each item is a RecentGroup that wraps one movie.
 * convert casts each untyped item and passes it to bindRecentGroup. bindRecentGroup skips
 * placeholder groups, toggles a pause icon by movie type, fills the picture, score, name, subtitle
 * and tags, and hands the badge to bindBadge.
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
import com.solrelin.data.entity.response.RecentGroup
import com.solrelin.util.AppUtils

/**
 * Every item must be a RecentGroup, because convert casts without a check and any other type
 * throws ClassCastException.
 */
class RecentUpdateAdapter(layoutResId: Int, list: List<*>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindRecentGroup(helper, item as RecentGroup)
    }

    /**
     * 绑定最新更新的item视图
     */
    protected fun bindRecentGroup(helper: BaseViewHolder, item: RecentGroup) {
        // A group whose group_id is -100 returns before any view is touched, so that row keeps
        // whatever its layout or its last bind left in it.
        if (item.group_id == -100) {
            return
        }
        // The pause icon is visible only when movies_type is exactly 4. Both branches set the
        // visibility, so a recycled row never carries the icon over from a type-4 movie.
        if (item.movies.movies_type != 4) {
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.GONE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.VISIBLE
        }
        GlideUtil.loadList(helper.itemView.context, item.movies.banner, helper.itemView.findViewById<ImageView>(R.id.ivMoviePicture))
        AppUtils.setNumberText(helper.itemView.findViewById<TextView>(R.id.tv_score), item.movies.score, 11f, 8f)
        helper.itemView.findViewById<TextView>(R.id.tvMovieName).text = item.movies.name
        helper.itemView.findViewById<TextView>(R.id.tvSubtitle).text = item.movies.subtitle
        helper.itemView.findViewById<TextView>(R.id.tvTags).text = item.movies.tags
        // The whole group is passed rather than its badge, so bindBadge can handle a null group,
        // movies or badge in one place.
        bindBadge(item, helper.itemView.findViewById<TextView>(R.id.tv_movie_type))
    }

    /**
     * Same rule as the related list: visible only when badge is non-null and isNullOrEmpty returns false
     * for both txt and bg. A null group, movies or badge hides the view.
     */
    private fun bindBadge(group: RecentGroup?, tvMovieType: TextView) {
        val badge = group?.movies?.badge
        if (badge != null && !badge.txt.isNullOrEmpty() && !badge.bg.isNullOrEmpty()) {
            tvMovieType.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException when bg is not a color string it
            // accepts, so a malformed bg fails the bind.
            tvMovieType.backgroundTintList = ColorStateList.valueOf(Color.parseColor(badge.bg))
            tvMovieType.text = badge.txt
        } else {
            tvMovieType.visibility = View.GONE
        }
    }
}
