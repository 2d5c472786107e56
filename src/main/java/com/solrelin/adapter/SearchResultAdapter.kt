/*
 * Binds search results into list rows, one MovieBaseInfoBean per row. BaseQuickAdapter calls
 * convert for each row, and convert casts the item and hands it to bindItem. bindItem sets the
 * badge tag, title, score, subtitle, rounded cover, author, like and play counts, and the pause
 * icon on each call, so a recycled row shows only the current item.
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

class SearchResultAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    public override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a MovieBaseInfoBean makes this cast throw ClassCastException.
        bindItem(holder, item as MovieBaseInfoBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val tvTag = helper.getView<TextView>(R.id.tvTag)
        // The tag shows only when a badge exists and both its txt and bg pass isNullOrEmpty; otherwise it
        // is hidden, so a recycled row never keeps an earlier badge.
        if (item.badge == null || (item.badge?.txt).isNullOrEmpty() || (item.badge?.bg).isNullOrEmpty()) {
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException for a bg string it cannot parse,
            // such as one missing the leading # of #RRGGBB or #AARRGGBB.
            tvTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvTag.text = item.badge?.txt
        }
        helper.setText(R.id.tvAlbumVideoTitle, item.name)
        helper.setText(R.id.tv_score, item.score)
        helper.setText(R.id.tvAlbumVideoSubtitle, item.subtitle)
        // The same score view set just above is passed again to AppUtils.setNumberText, with 12f
        // and 10f as its two size arguments.
        AppUtils.setNumberText(helper.getView<TextView>(R.id.tv_score),item.score.toString(),12f,10f)
        GlideUtil.loadWithCorners(
            mContext,
            item.cover,
            helper.getView(R.id.ivMoviePicture),
            R.drawable.image_default_corners
        )
        helper.itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.author
        helper.itemView.findViewById<TextView>(R.id.tvLikeNumber).text = item.liked_num
        helper.itemView.findViewById<TextView>(R.id.tvPlayCount).text = item.played_num
        // Only movies_type 4 shows the pause overlay, and any other value hides it, so a recycled
        // row never keeps it.
        if (item.movies_type == 4){
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.VISIBLE
        }else{
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.GONE
        }
    }
}
