/*
 * Binds online movie rows with name and score, a tag line built from show time, zone, tags and
 * actor, a star rating at half the score, and a cover image.
 */
package com.solrelin.adapter

import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RequestMovieOnline

class RequestMovieOnLineAdapter(layoutResId: Int, data: List<RequestMovieOnline>) : BaseQuickAdapter<RequestMovieOnline, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: RequestMovieOnline) {
        helper.setText(R.id.tv_moiveName, item.name)
        helper.setText(R.id.tvMovieScore, item.score)

        // The line starts with a space, and each later part adds a space even when it is empty. A
        // non-empty zone, tags or actor also gets a slash, so S, Z, T and A give " S /Z /T /A".
        var tag = " "

        tag += if (!item.showtime.name.isNullOrEmpty()) item.showtime.name else ""
        tag += " " + (if (!item.zone.name.isNullOrEmpty()) "/" + item.zone.name else "")
        tag += " " + (if (!item.tags.isNullOrEmpty()) "/" + item.tags else "")
        tag += " " + (if (!item.actor.isNullOrEmpty()) "/" + item.actor else "")

        helper.setText(R.id.tv_movieTag, tag.toString())
        val ratingBar = helper.getView<RatingBar>(R.id.ratingbar_movie)
        val dataCode = item.score
        // Uses 0 when score.isNotNullOrEmpty() is false; otherwise halved, e.g. 7.0 gives 3.5.
        ratingBar.rating = if (dataCode.isNotNullOrEmpty()) item.score.toFloat() / 2 else 0.toFloat() / 2
        // The bar is left without a change listener, so rating changes reach no callback.
        ratingBar.onRatingBarChangeListener = null
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
    }

}
