/*
 * Animates a view's height by rewriting its layout params each frame and requesting a new layout.
 */
package com.solrelin.widgets

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * 把 View 的高度从当前值渐变到 targetHeight
 */
class HeightAnimation(private val view: View, private val targetHeight: Int) : Animation() {

    private var startHeight = 0

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The start height is read when the animation is initialized, not when it is constructed.
        startHeight = view.height
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Linear in interpolated time, e.g. 100 to 300 at 0.5 gives 200.
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
