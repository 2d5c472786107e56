/*
 * Sizes and places its window each time it starts. It sets the animation, gravity, a transparent
 * background and the width and height worked out from the two ratios, then applies the
 * cancel-on-outside-touch setting.
 */
package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.solrelin.R

open class SizedDialog(mContext: Context, private val gravity: Int, private val windowAnimations: Int,
                       private val cancelOnTouchOutside: Boolean = true, private val widthRatio: Double, private var heightRatio : Float = 0f
) :Dialog(mContext, R.style.BDAlertDialog) {
    private val context: Context = mContext

    override fun onStart() {
        super.onStart()
        val window = window
        var layoutParams: WindowManager.LayoutParams? = null
        window?.let {
            // A value of 0 keeps the theme's default window animation.
            if(windowAnimations != 0){
                it.setWindowAnimations(windowAnimations)
            }
            it.setGravity(gravity)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = it.attributes
            attributes?.let {lp ->
                lp.height = when {
                    heightRatio == 1f -> -1
                    heightRatio == 0f -> -2
                    heightRatio < 1f && heightRatio > 0 -> (context.resources.displayMetrics.heightPixels*heightRatio).toInt()
                    else -> heightRatio.toInt()
                }
                // A widthRatio above 1 is taken as a pixel width; otherwise it is a fraction of
                // the screen width, so 1.0 means full width.
                if(widthRatio > 1f){
                    lp.width = widthRatio.toInt()
                }else{
                    lp.width = (context.resources.displayMetrics.widthPixels*widthRatio).toInt()
                }
                layoutParams = lp
        }}
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }
}
