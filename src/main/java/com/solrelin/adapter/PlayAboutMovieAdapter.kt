/*
 * Binds related-movie items into grid or list rows with name, subtitle and score text, and loads
 * the cover image with Glide. convert simply forwards to convertItem. The image request takes the
 * base adapter's mContext rather than the context passed to the constructor.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.util.DensityUtil
import com.solrelin.common.util.CenterCropRoundCornerTransform

/**
 * The stored context is not read by the binding code below, which uses the base class's mContext.
 */
class PlayAboutMovieAdapter( private val context:Context,layoutResId:Int, list: List<AboutMovieBean>?) :
    BaseQuickAdapter<AboutMovieBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: AboutMovieBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: AboutMovieBean) {
        // The view with id tvMovieWatchCount receives the item's name, not a count.
        helper.setText(R.id.tvMovieWatchCount, item.name)
        helper.setText(R.id.tvMovieTag, item.subtitle)
        helper.setText(R.id.tvMovieGrade, item.dbscore)
        // A null cover shows the placeholder. Images get 10dp rounded corners converted to
        // pixels, the corner placeholder and a cross-fade.
        Glide.with(mContext)
            .load(item.cover)
            .apply(RequestOptions().transform(CenterCropRoundCornerTransform(DensityUtil.dpToPx(10f)))
                .placeholder(R.drawable.image_default_corners))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView<ImageView>(R.id.ivMoviePic))
    }

}
