/*
 * Data binding adapters that load images into ImageView instances for custom layout attributes,
 * mostly through GlideUtil. The banner adapters first size the view. Their width is the screen
 * width or a fixed 412dp, and their height comes from a 460:640 or 400:640 ratio. They then ask
 * Glide to decode at that size, optionally blurred. The detail and cover adapters do nothing for a
 * null or empty URL, while the others pass an empty string instead of null to the loader.
 */
package com.solrelin.adapter

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.util.DensityUtil
import jp.wasabeef.glide.transformations.BlurTransformation

object BindingAdapters {

    /**
     * 加载本地图片资源
     * @param view:显示图片的控件
     * @param resource:图片的资源id
     */
    @JvmStatic
    @BindingAdapter("android:src")
    fun setAndroidSrc(view: ImageView, @DrawableRes resource: Int?) {
        // The id is nullable but unwrapped with !!, so binding a null value throws
        // NullPointerException.
        view.setImageResource(resource!!)
    }

    @JvmStatic
    @BindingAdapter(value = ["albumbanner"])
    fun loadAlbumBanner(imageView: ImageView, url: String?) {
        //动态计算控件长宽
        val width = MediaApplication.getInstance()?.let {
            // Width is the full screen width in pixels; if the application instance is null it
            // falls back to 0, which also makes the height 0.
            CommonUtils.getScreenWidth(it).toInt()
        } ?: 0
        // Integer math keeps a 460:640 aspect ratio and truncates, e.g. a 1080 px screen gives
        // 1080 * 460 / 640 = 776 px.
        val height = width * 460 / 640

        val layoutParams = imageView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        imageView.layoutParams = layoutParams

        // Glide decodes to exactly width x height and center-crops, so the bitmap matches the view
        // size set above.
        val options = RequestOptions().override(width, height).centerCrop()
        GlideUtil.load(
            imageView.context,
            if (url.isNotNullOrEmpty()) url!! else "",
            imageView,
            options
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["novelbluringbanner"])
    fun loadNovelBlurringBanner(imageView: ImageView, url: String?) {

        // Fixed 412dp converted to pixels; if this is 1236 px, the 400:640 ratio gives 1236 * 400
        // / 640 = 772 px.
        val maxWidth = DensityUtil.dpToPx(412f)
        val maxHeight = maxWidth * 400 / 640

        val layoutParams = imageView.layoutParams
        layoutParams.width = maxWidth
        layoutParams.height = maxHeight

        // Requests a blurred image at the computed size; 60 is passed as the BlurTransformation
        // radius.
        val options = RequestOptions().override(maxWidth, maxHeight).centerCrop()
            .transform(BlurTransformation(60))

        GlideUtil.load(
            imageView.context,
            if (url.isNotNullOrEmpty()) url!! else "",
            imageView,
            options
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["relatealbum"])
    fun loadRelateAlbum(imageView: ImageView, url: String?) {
        // Loads with rounded corners through GlideUtil, handing over base_default_corner as a
        // drawable resource, with no size override.
        GlideUtil.loadWithCorners(
            imageView.context,
            if (url.isNotNullOrEmpty()) url!! else "",
            imageView,
            R.drawable.base_default_corner
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["albumblurimg"])
    fun loadAlbumBlurImg(imageView: ImageView, url: String?) {
        // Same screen-width sizing and 460:640 ratio as loadAlbumBanner, so both views get the
        // same dimensions on a given screen.
        val width = MediaApplication.getInstance()?.let {
            CommonUtils.getScreenWidth(it).toInt()
        } ?: 0
        val height = width * 460 / 640

        val layoutParams = imageView.layoutParams
        layoutParams.width = width
        layoutParams.height = height

        val options = RequestOptions().override(width, height).centerCrop().transform(BlurTransformation(60))
        GlideUtil.load(
            imageView.context,
            if (url.isNotNullOrEmpty()) url!! else "",
            imageView,
            options
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["detailbanner"])
    fun loadDetailBanner(imageView: ImageView, url: String?) {
        // A null or empty URL skips the whole method, so the view keeps its current size and
        // image; the inner emptiness check below therefore always picks url.
        if (url.isNotNullOrEmpty()) {
            val maxWidth = DensityUtil.dpToPx(412f)
            // Uses the 460:640 ratio on the 412dp width, e.g. 1236 px gives 888 px.
            val maxHeight = maxWidth * 460 / 640

            val layoutParams = imageView.layoutParams
            layoutParams.width = maxWidth
            layoutParams.height = maxHeight

            val options = RequestOptions().override(maxWidth, maxHeight).centerCrop()
            GlideUtil.load(
                imageView.context,
                if (url.isNotNullOrEmpty()) url!! else "",
                imageView,
                options
            )
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["noveldetailcover"])
    fun loadNovelDetailCover(imageView: ImageView, url: String?) {
        // Nothing is loaded for a null or empty URL, leaving whatever the view already shows.
        if (url.isNotNullOrEmpty()) {
            GlideUtil.loadWithCorners(
                imageView.context,
                if (url.isNotNullOrEmpty()) url!! else "",
                imageView,
                R.drawable.image_default_corners
            )
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["detailblurimg"])
    fun loadDetailBlurImg(imageView: ImageView, url: String?) {
        // Same guard and 412dp, 460:640 sizing as loadDetailBanner, with the blur added.
        if (url.isNotNullOrEmpty()) {
            val maxWidth = DensityUtil.dpToPx(412f)
            val maxHeight = maxWidth * 460 / 640

            val layoutParams = imageView.layoutParams
            layoutParams.width = maxWidth
            layoutParams.height = maxHeight

            val options = RequestOptions().override(maxWidth, maxHeight).centerCrop().transform(BlurTransformation(60))
            GlideUtil.load(imageView.context, if (url.isNotNullOrEmpty()) url!! else "", imageView, options)
        }
    }

    /**
     * 加载用户头像
     */
    @JvmStatic
    @BindingAdapter("avatar")
    fun loadAvatar(imageView: ImageView, url: String?) {
        // Avatars are decoded at 60dp square, and the same default face drawable serves as both
        // placeholder and error image.
        val options = RequestOptions().override(DensityUtil.dpToPx(60f), DensityUtil.dpToPx(60f))
            .placeholder(R.drawable.base_default_face).error(R.drawable.base_default_face)
        GlideUtil.loadAvatar(imageView.context, if (url.isNotNullOrEmpty()) url!! else "", imageView, options)
    }

    /**
     * 加载广告
     */
    @JvmStatic
    @BindingAdapter("adUrl")
    fun loadAdUrl(imageView: ImageView, url: String?) {
        // An empty URL loads nothing here; when a URL is present, default_two shows until the
        // image arrives.
        if (url.isNotNullOrEmpty()) {
            val options = RequestOptions().placeholder(R.drawable.default_two)
            GlideUtil.load(imageView.context, url!!, imageView, options)
        }
    }

    @JvmStatic
    @BindingAdapter("icon")
    fun loadIcon(imageView: ImageView, url: String?) {
        // Icons are requested at 40dp square, with no placeholder or error image.
        val options = RequestOptions().override(DensityUtil.dpToPx(40f), DensityUtil.dpToPx(40f))
        GlideUtil.load(imageView.context, if (url.isNotNullOrEmpty()) url!! else "", imageView, options)
    }
}
