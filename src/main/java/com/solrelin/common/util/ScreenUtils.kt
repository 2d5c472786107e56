/*
 * Reads the screen size from the given context's display metrics and the status bar height from
 * the system resources.
 */
package com.solrelin.common.util

import android.content.Context
import android.content.res.Resources

/**
 * 屏幕尺寸工具
 */
class ScreenUtils {
    companion object {
        @JvmStatic
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        @JvmStatic
        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

        /**
         * 状态栏高度（系统资源 status_bar_height）
         */
        @JvmStatic
        fun getStatusBarHeight(): Int {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Zero when the platform defines no such dimension.
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
    }
}
