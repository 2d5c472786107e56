/*
 * Binds movie rows from MovieBaseInfoBean. It shows an optional coloured badge label, the name,
 * the subtitle, author and like/play counts, a formatted score and a cover image. The badge text
 * and background colour both come from the item's badge object, and the label is hidden unless
 * both are present.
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
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.util.AppUtils

class MoreListAdapter(layoutResId:Int,data: MutableList<MovieBaseInfoBean>?) :
    BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId,data) {


    override fun convert(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        bindMovieItem(helper, item)
    }
    protected fun bindMovieItem(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val label = helper.getView<TextView>(R.id.tvLabel)
        // A missing badge object hides the label as well, so a recycled row never keeps an earlier
        // item's badge.
        if (item.badge != null) {
            // The label is hidden when isNullOrEmpty holds for either txt or bg. It is shown only when
            // neither check holds.
            if ((item.badge?.txt).isNullOrEmpty() || (item.badge?.bg).isNullOrEmpty()) {
                label.visibility = View.GONE
            } else {
                label.visibility = View.VISIBLE
                // bg must be a string that Color.parseColor accepts, such as "#FF5500". It tints
                // the label's background rather than replacing it.
                label.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                label.text = item.badge?.txt
            }
        } else {
            label.visibility = View.GONE
        }

        helper.setText(R.id.tvMovieName, item.name)
        helper.setText(R.id.tvSubtitle, item.subtitle)
        helper.itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.author
        helper.itemView.findViewById<TextView>(R.id.tvLikeNumber).text = item.liked_num
        helper.itemView.findViewById<TextView>(R.id.tvPlayCount).text = item.played_num
        val score = helper.getView<TextView>(R.id.tv_score)
        // The score is converted to its string form and passed to AppUtils.setNumberText together
        // with 12f and 10f.
        AppUtils.setNumberText(score, item.score.toString(), 12f, 10f)
        // The cover goes through GlideUtil.loadList, unlike the rounded-corner loaders used by the
        // other adapters.
        GlideUtil.loadList(mContext, item.cover, helper.getView(R.id.ivMoviePicture) as ImageView)
    }
}
