/*
 * Shows a chapter's pictures one per row, each loaded with Glide and resized to the width passed
 * in, with an optional line of reading text below it. The request center-crops both static and
 * animated WebP drawables, shows a placeholder while loading and cross-fades the picture in. Its
 * listener sets the row height from the loaded picture's aspect ratio. The reading text uses the
 * size stored under "readingtextsize", or 14 sp when none is stored.
 */
package com.solrelin.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.response.ChapterPicListBean

class DialogMovieReadingAdapter(private var context: Context, layoutResId: Int, data: List<ChapterPicListBean>?, private val width: Int) : BaseQuickAdapter<ChapterPicListBean, BaseViewHolder>(layoutResId, data) {
    protected override fun convert(helper: BaseViewHolder, item: ChapterPicListBean) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this row's views for
        // another item.
        helper.setIsRecyclable(false)
        val imageView = helper.getView(R.id.ivMoviePicture) as ImageView
        val transformation = CenterCrop()
        Glide.with(context)
                .load(item.url)
                .optionalTransform(transformation)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        val intrinsicHeight: Int = resource.getIntrinsicHeight()
                        val intrinsicWidth: Int = resource.getIntrinsicWidth()
                        // A zero intrinsic size gives no ratio to scale by, so the view keeps its
                        // current size. Returning false still lets Glide set the drawable on the
                        // target.
                        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
                            return false
                        }
                        // Stretch the picture to the adapter width, keeping its aspect ratio
                        val newWidth: Int = width
                        // The division is done in Int before toFloat, so it truncates. For
                        // example, width 1080 with a 720 by 1001 picture gives 1080*1001/720 =
                        // 1501.5, which becomes 1501.
                        val newHeight = (newWidth * intrinsicHeight / intrinsicWidth).toFloat().toInt()
                        var layoutParams = imageView.layoutParams
                        layoutParams.width = newWidth
                        layoutParams.height = newHeight
                        imageView.setLayoutParams(layoutParams)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .apply(com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.default_two).centerCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        val mReading = helper.getView(R.id.tv_reading) as TextView
        // Null or empty reading text hides the label, so the row shows only the picture.
        if (item.reading.isNullOrEmpty()) {
            mReading.visibility = View.GONE
        } else {
            mReading.visibility = View.VISIBLE
            mReading.setText(item.reading)
            mReading.setTextSize(TypedValue.COMPLEX_UNIT_SP, (context.getSpValue("readingtextsize", 14) as Int).toFloat())
        }
    }
}
