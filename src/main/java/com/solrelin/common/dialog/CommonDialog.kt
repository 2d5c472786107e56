/*
 * Base dialog that, on each start, applies its animation, gravity and transparent background. It
 * then sizes the window from widthPercent and heightPercent and writes the attributes back to the
 * window.
 */
package com.solrelin.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import com.solrelin.R

open class CommonDialog(private val mContext: Context,
                        val gravity: Int,
                        val animation: Int = 0,
                        val isCanCancel: Boolean,
                        val widthPercent: Double,
                        var heightPercent: Float) : Dialog(mContext, R.style.BDAlertDialog) {

    override fun onStart() {
        super.onStart()
        window?.let {
            if (animation != 0) {
                window?.setWindowAnimations(animation)
            }
            window?.setGravity(gravity)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        window?.attributes?.let {
            // For height, 1 fills, 0 wraps, and values between 0 and 1 are a fraction of the
            // screen (0.5 on a 1920 px screen gives 960). Anything else is taken as pixels.
            it.height = when (heightPercent) {
                1f -> LinearLayout.LayoutParams.MATCH_PARENT
                0f -> LinearLayout.LayoutParams.WRAP_CONTENT
                else -> if (heightPercent < 1 && heightPercent > 0) {
                    (mContext.resources.displayMetrics.heightPixels * heightPercent).toInt()
                } else {
                    heightPercent.toInt()
                }
            }
            // For width, values above 1 are pixels, and -1 or -2 leave the width unchanged.
            // Anything else is a fraction of the screen, so 0.8 on a 1080 px screen gives 864.
            if (widthPercent > 1) {
                it.width = widthPercent.toInt()
            } else if (widthPercent.toInt() != LinearLayout.LayoutParams.MATCH_PARENT && widthPercent.toInt() != LinearLayout.LayoutParams.WRAP_CONTENT) {
                it.width = (mContext.resources.displayMetrics.widthPixels * widthPercent).toInt()
            }
            it.gravity = gravity or Gravity.CENTER_HORIZONTAL//横向居中
        }
        // Reassigning the attributes makes the window apply the edits made above.
        window?.attributes = window?.attributes
        setCanceledOnTouchOutside(isCanCancel)
    }

    /**
     * Forces a wrap-content width; the next onStart recomputes the width unless widthPercent is -1
     * or -2.
     */
    fun setWidth(){
        window?.attributes?.let {
            it.width = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = window?.attributes
    }
}
