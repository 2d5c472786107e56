/*
 * Binds recommendation rows for a list typed as Any, casting each item to AboutMovieBean, so any
 * other item type makes convert throw a ClassCastException. convert hands off to bindItem.
 * bindItem shows a colored badge only when the badge has both text and a background color. It also
 * fills in the name, author, view count and subtitle, formats the score, and loads the banner with
 * rounded corners and a default placeholder.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.util.AppUtils

class MovieDetailRecommendAdapter(layoutId: Int, data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder, item as AboutMovieBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AboutMovieBean) {
        val tvRecommendTag: TextView = helper.getView(R.id.tvRecommendTag)
        if (item.badge != null) {
            // A missing badge, or a badge with only one of text and color, hides the tag.
            if (!(item.badge?.txt).isNullOrEmpty() && !(item.badge?.bg).isNullOrEmpty()) {
                tvRecommendTag.isVisible = true
                // Color.parseColor throws IllegalArgumentException when bg is not a color string
                // it recognizes, such as "#FF5722".
                tvRecommendTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvRecommendTag.text = item.badge!!.txt
            } else {
                tvRecommendTag.isVisible = false
            }
        } else {
            tvRecommendTag.isVisible = false
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_desc, item.author)
        helper.setText(R.id.tv_viewnum, item.viewnum)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        // A null score falls back to "0.0" before it goes to the formatter with the "." separator
        // and the two sizes.
        helper.setText(R.id.tvDbScoreTag, AppUtils.Helper.formatNumberSpan((item.dbscore?: "0.0"),".",12f,10f))
        val iv_movie: ImageView = helper.getView(R.id.ivMoviePicture)
        GlideUtil.loadWithCorners(mContext,item.banner, iv_movie,R.drawable.base_default_corner)
    }
}
