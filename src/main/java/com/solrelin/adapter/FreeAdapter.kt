/*
 * Binds free movie entries to cards: an optional coloured tag built from the badge, a
 * rounded-corner banner, and the name, subtitle and score.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.MovieFree

class FreeAdapter(layoutResId: Int, data: MutableList<MovieFree>) : BaseQuickAdapter<MovieFree, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MovieFree) {
        val tvKVTag = helper.getView<View>(R.id.tv_tag) as TextView
        // The tag appears only when a badge exists and isNullOrEmpty is false for both txt and bg; every
        // other case hides it so a recycled row drops an old tag.
        if (item.badge != null) {
            if ((item.badge?.txt).isNullOrEmpty() || (item.badge?.bg).isNullOrEmpty()) {
                tvKVTag.visibility = View.GONE
            } else {
                tvKVTag.visibility = View.VISIBLE
                // bg goes through Color.parseColor and becomes the tag's background tint; a string
                // it cannot parse makes it throw IllegalArgumentException.
                tvKVTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvKVTag.text = item.badge?.txt
            }
        } else {
            tvKVTag.visibility = View.GONE
        }
        GlideUtil.loadWithCorners(mContext, item.banner, helper.getView<View>(R.id.ivMoviePicture) as ImageView, R.drawable.base_default_corner)
        // Name, subtitle and score are set on every bind, so each row shows only its current
        // item's text.
        helper.setText(R.id.tv_book_name, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        helper.setText(R.id.tv_book_score, item.dbscore)

    }
}
