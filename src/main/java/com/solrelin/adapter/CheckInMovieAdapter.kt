/*
 * Binds MovieRecommend rows: an optional colored tag from item.badge, the name, subtitle and
 * dbscore as plain text, and the banner loaded by GlideUtil.loadWithCorners with
 * base_default_corner. Every bind sets the tag's visibility, so a recycled row never shows a badge
 * that belongs to another item.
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

class CheckInMovieAdapter(i: Int, datas: List<MovieRecommend>?) : BaseQuickAdapter<MovieRecommend, BaseViewHolder>(i, datas) {

    override fun convert(helper: BaseViewHolder, item: MovieRecommend) {
        bindRecommend(helper, item)
    }

    protected fun bindRecommend(helper: BaseViewHolder, item: MovieRecommend) {
        val tvTag = helper.getView<TextView>(R.id.tv_tag)
        // The tag shows only when the badge exists and isNullOrEmpty is false for both txt and bg.
        // Otherwise it is GONE, so a recycled row hides an old badge.
        if (item.badge != null) {
            if (!(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
                tvTag.visibility = View.VISIBLE
                // Color.parseColor takes strings such as "#FF5500" and throws
                // IllegalArgumentException on text it can't parse. The tint colors the tag's
                // existing background and does not replace it.
                tvTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvTag.text = item.badge?.txt
            } else {
                tvTag.visibility = View.GONE
            }
        } else {
            tvTag.visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        // dbscore is shown as it comes, with no number formatting.
        helper.setText(R.id.tv_three, item.dbscore)
        val img = item.banner
        val iv = helper.getView<ImageView>(R.id.ivMoviePicture)
        GlideUtil.loadWithCorners(mContext, img, iv, R.drawable.base_default_corner)
    }
}
