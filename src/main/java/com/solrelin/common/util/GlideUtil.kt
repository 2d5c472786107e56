/*
 * Static helpers that build Glide requests for an ImageView from a context and a URL. Each helper
 * picks its own mix of placeholder and error drawables, disk caching, size override, corner or
 * circle transforms and a crossfade, and all but preload end by calling into on the view. The ad
 * helpers attach a RequestListener that, once the image is ready, resizes the view through
 * calculateHeight. setImageViewHeight uses the same formula without loading anything. No state is
 * kept between calls, so the helpers can be called in any order.
 */
package com.solrelin.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solrelin.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GlideUtil {

    /**
     * Every helper sits in the companion object, so callers write GlideUtil.load(...) without
     * creating an instance.
     */
    companion object {

        /**
         * op defaults to a fresh RequestOptions. It is applied before the crossfade transition is
         * set.
         */
        fun load(context: Context, url: String, imageView: ImageView, op: RequestOptions = RequestOptions()) {
            Glide.with(context).load(url).apply(op).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        }

        fun loadFade(context: Context, url: String, imageView: ImageView, op: RequestOptions = RequestOptions()) {
            Glide.with(context).load(url).apply(op).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        }

        /**
         * The same resource id serves as placeholder and error, so a failed load leaves the
         * placeholder image in the view.
         */
        fun loadOnly(context: Context, url: String, imageView: ImageView, placeHolder: Int) {
            Glide.with(context).load(url).apply(RequestOptions().placeholder(placeHolder).error(placeHolder)).into(imageView)
        }

        fun loadOnly(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed result on
         * disk.
         */
        fun loadWithCache(context: Context, url: String, imageView: ImageView, placeHolder: Int) {
            Glide.with(context).load(url).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeHolder).error(placeHolder)).into(imageView)
        }

        /**
         * Fetches the URL into Glide's caches without a target, so a later request for the same
         * URL can be served from cache.
         */
        fun preload(context: Context, url: String) {
            Glide.with(context).load(url).preload()
        }

        fun loadForVideoCover(context: Context, url: String, imageView: ImageView, width: Int, height: Int) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
        }

        fun loadSingle(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * A null URL is passed to Glide as an empty string. The corner radius is 5 passed through
         * dp2px with this context.
         */
        fun loadWithCorners(context: Context, url: String?, imageView: ImageView, placeHolder: Int) {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(RequestOptions().transform(CenterCropRoundCornerTransform(dp2px(5f, context))).placeholder(placeHolder))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        }

        /**
         * override makes Glide decode at width by height pixels instead of the view's measured
         * size. The corner radius here is 8 through dp2px.
         */
        fun loadWithCorners(context: Context, url: String?,width: Int, height: Int, imageView: ImageView, placeHolder: Int) {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(RequestOptions().transform(CenterCropRoundCornerTransform(dp2px(8f, context))).placeholder(placeHolder))
                    .override(width, height)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        }

        /**
         * dontAnimate drops any transition, so images swap in without the crossfade the
         * loadWithCorners overloads use.
         */
        fun loadList(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context)
                    .load(url ?: "")
                    .dontAnimate()
                    .apply(RequestOptions().transform(CenterCropRoundCornerTransform(dp2px(5f, context))))
                    .into(imageView)
        }

        /**
         * bitmapTransform builds options whose only transform is RoundedCorners. rr is converted
         * through dp2px, and placeholder and error share one drawable.
         */
        fun loadWithRoundCorners(context: Context, url: String?, imageView: ImageView, rr: Float = 5f, placeHolder: Int = R.drawable.base_default_corner) {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(dp2px(rr, context))).placeholder(placeHolder).error(placeHolder))
                    .into(imageView)
        }
        /**
         * rr has a default but width and height after it do not, so a caller can skip rr only by
         * passing width and height as named arguments.
         */
        fun loadWithRoundCorners(context: Context, url: String?, imageView: ImageView, rr: Float = 5f,width:Int,height:Int, placeHolder: Int = R.drawable.base_default_corner) {
            Glide.with(context)
                .load(url ?: "")
                .override(width,height)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(dp2px(rr, context))).placeholder(placeHolder).error(placeHolder))
                .into(imageView)
        }

        /**
         * FitCenter runs first, then only the left corners are rounded with margin 0. A failed
         * load shows the short video default image.
         */
        fun loadWithLeftRoundCorners(context: Context, url: String?, imageView: ImageView, rr: Float = 5f, placeHolder: Int = R.drawable.base_default_corner) {
            Glide.with(context)
                    .load(url)
                    .transform(FitCenter(), RoundedCornersTransformation(dp2px(rr, context), 0, RoundedCornersTransformation.CornerType.LEFT))
                    .error(R.mipmap.base_short_video_default)
                    .into(imageView)
        }

        /**
         * Same chain as loadWithLeftRoundCorners, but only the top corners are rounded.
         */
        fun loadWithTopRoundCorners(context: Context, url: String, imageView: ImageView, rr: Float = 5f, placeHolder: Int = R.drawable.base_default_corner) {
            Glide.with(context)
                    .load(url)
                    .transform(FitCenter(), RoundedCornersTransformation(dp2px(rr, context), 0, RoundedCornersTransformation.CornerType.TOP))
                    .error(R.mipmap.base_short_video_default)
                    .into(imageView)
        }

        /**
         * The caller chooses which corners to round through corners. The size is fixed by override
         * before FitCenter and the rounding run.
         */
        fun loadWithRoundCorners(context: Context, url: String, imageView: ImageView, rr: Float = 5f, corners: RoundedCornersTransformation.CornerType, width: Int, height: Int, placeHolder: Int = R.drawable.base_default_corner) {
            Glide.with(context)
                    .load(url)
                    .override(width, height)
                    .transform(FitCenter(), RoundedCornersTransformation(dp2px(rr, context), 0, corners))
                    .apply(RequestOptions().placeholder(placeHolder).error(placeHolder))
                    .into(imageView)
        }

        /**
         * The context comes from the ImageView itself. The avatar default image covers both the
         * placeholder and the error state.
         */
        fun loadCircleImage(imageView: ImageView, url: String) {
            Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.mipmap.base_avatar_default)
                    .error(R.mipmap.base_avatar_default)
                    .into(imageView)
        }

        /**
         * The caller's op is extended with the 5 dp rounded crop and the placeholder, then applied
         * with a crossfade.
         */
        fun loadWithCorners(context: Context, url: String?, imageView: ImageView, placeHolder: Int, op: RequestOptions = RequestOptions()) {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(op.transform(CenterCropRoundCornerTransform(dp2px(5f, context))).placeholder(placeHolder))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        }

        /**
         * Same as the first loadWithCorners overload, but with a 2 dp radius.
         */
        fun loadWithCornersThree(context: Context, url: String?, imageView: ImageView, placeHolder: Int) {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(RequestOptions().transform(CenterCropRoundCornerTransform(dp2px(2f, context))).placeholder(placeHolder))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        }

        /**
         * Sets full disk caching, the default face drawable and a circle crop on op, then applies
         * op to the request.
         */
        fun loadAvatar(context: Context, url: String?, imageView: ImageView, op: RequestOptions = RequestOptions()) {
            op.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.base_default_face)
                    .placeholder(R.drawable.base_default_face)
                    .apply(RequestOptions.circleCropTransform())
            Glide.with(context)
                    .load(url)
                    .apply(op)
                    .into(imageView)
        }

        /**
         * w defaults to the width reported by ScreenUtils.getScreenWidth. The listener sizes iv
         * only after a successful load.
         */
        fun loadAd(context: Context, url: String, iv: ImageView, type: Int, w: Int = ScreenUtils.getScreenWidth(context)) {
            Glide.with(context)
                    .load(url)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide continue its normal failure handling, so the
                        // error drawable is shown after the message is logged under the ad_img
                        // tag.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, z: Boolean): Boolean {
                            Log.e("ad_img", "广告图片加载失败....")
                            return false
                        }

                        // Returning false lets Glide still set the drawable on the target after
                        // the layout params change.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, z: Boolean): Boolean {
                            val width = resource.intrinsicWidth
                            val height = resource.intrinsicHeight
                            // A zero intrinsic width or height skips the resize, and iv keeps its
                            // current layout params.
                            if (width == 0 || height == 0) {
                                return false
                            }
                            val param = iv.layoutParams
                            // The height comes from type and w through calculateHeight, not from
                            // the image's own aspect ratio.
                            val pHeight = calculateHeight(type, w)
                            param.width = w
                            param.height = pHeight
                            iv.layoutParams = param
                            return false
                        }

                    })
                    .placeholder(R.mipmap.img_ad_defalut)
                    .error(R.mipmap.img_ad_defalut)
                    .into(iv)
        }

        /**
         * Scales w by a ratio over a base of 750 chosen by type, using integer math that
         * truncates. For w = 1080 and type 1: 1080 * 192 / 750 = 207360 / 750 = 276. Type 4 gives
         * a square, and any unlisted type falls back to the 192/750 ratio.
         */
        fun calculateHeight(type: Int, w: Int): Int {
            var h: Int
            when (type) {
                // The multiplication is done before the division, so precision is lost only once.
                // For w = 1080: 1080 * 450 / 750 = 648.
                0 -> h = w * 450 / 750
                1 -> h = w * 192 / 750
                2 -> h = w * 1300 / 750
                3 -> h = w * 72 / 750
                4 -> h = w
                else -> h = w * 192 / 750
            }
            return h
        }

        /**
         * Changes only the height and leaves the width as it was. It can be called before or
         * without a load.
         */
        fun setImageViewHeight(ivAd: ImageView, type: Int, w: Int = ScreenUtils.getScreenWidth(ivAd.context)) {
            val param = ivAd.layoutParams
            val pHeight = calculateHeight(type, w)
            param.height = pHeight
            ivAd.layoutParams = param
        }
    }
}
