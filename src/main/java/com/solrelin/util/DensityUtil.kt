/*
 * Converts between dp, sp and pixels using the system display metrics.
 */
package com.solrelin.util

import android.content.res.Resources

/**
 * 尺寸换算（按系统屏幕密度）
 */
object DensityUtil {

    /**
     * Adds 0.5 before truncating so the result rounds: 10dp at density 2.75 gives 27.5 + 0.5,
     * which is 28.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun pxToSp(px: Float): Float = px / Resources.getSystem().displayMetrics.scaledDensity

    @JvmStatic
    fun spToPx(sp: Float): Float = sp * Resources.getSystem().displayMetrics.scaledDensity
}
