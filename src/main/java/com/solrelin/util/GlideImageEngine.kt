/*
 * Gives the image picker library Glide-based image loading through one shared instance.
 */
package com.solrelin.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * 图片选择器用 Glide 加载图片
 */
class GlideImageEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // asBitmap decodes a still image, so an animated GIF used as a folder cover does not
        // animate.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // centerCrop fills the grid cell and crops whatever overflows it.
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    companion object {
        /**
         * The private constructor and lazy mean getInstance always returns the same engine, which
         * is created on first use.
         */
        private val engine by lazy { GlideImageEngine() }

        @JvmStatic
        fun getInstance(): GlideImageEngine = engine
    }
}
