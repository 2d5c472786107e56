/*
 * Fills each row of a related-movies list from a RecentRelateBean. The adapter stores items as
 * untyped Any, so convert casts each one and passes it to bindRelateItem. bindRelateItem sets the
 * name, tags, subtitle, score and rounded cover, and shows a colored badge only when the badge
 * data is complete.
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
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.util.AppUtils

/**
 * Items are declared as Any, but every item must be a RecentRelateBean, because convert casts
 * without a check and any other type throws ClassCastException.
 */
class RecentRelateAdapter(layoutResId: Int, list: List<*>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindRelateItem(helper, item as RecentRelateBean)
    }

    /**
     * 绑定相关影片item视图
     */
    protected fun bindRelateItem(helper: BaseViewHolder, item: RecentRelateBean) {
        helper.setText(R.id.tvMovieName, item.name)
        helper.setText(R.id.tvTags, item.tags)
        val tvMovieType = helper.getView<TextView>(R.id.tv_movie_type)
        // The badge shows only when it exists and isNullOrEmpty returns false for both txt and bg. Every
        // other path sets GONE, so a recycled row never keeps an old badge.
        if (item.badge != null) {
            if (!(item.badge?.txt).isNullOrEmpty()) {
                if (!(item.badge?.bg).isNullOrEmpty()) {
                    tvMovieType.visibility = View.VISIBLE
                    // Color.parseColor throws IllegalArgumentException when bg is not a color
                    // string it accepts, such as "#RRGGBB", so a malformed bg fails the bind
                    // instead of hiding the badge.
                    tvMovieType.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                    tvMovieType.text = item.badge?.txt
                } else {
                    tvMovieType.visibility = View.GONE
                }
            } else {
                tvMovieType.visibility = View.GONE
            }
        } else {
            tvMovieType.visibility = View.GONE
        }

        helper.setText(R.id.tvSubtitle, item.subtitle)
        val tvScore = helper.getView<TextView>(R.id.tv_score)
        // dbscore is turned into text with toString before AppUtils.setNumberText receives it
        // together with the two sizes 12f and 10f.
        AppUtils.setNumberText(tvScore, item.dbscore.toString(), 12f, 10f)
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView<View>(R.id.ivMoviePicture) as ImageView, R.drawable.image_default_corners)
    }
}
