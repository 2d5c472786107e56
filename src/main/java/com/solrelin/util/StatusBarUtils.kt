/*
 * Adjusts the status bar of an Activity's window: icon shade, background color, visibility, and
 * whether content is laid out beneath it.
 */
package com.solrelin.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * 状态栏工具：浅色模式（深色图标）、颜色、全屏
 */
object StatusBarUtils {

    /**
     * 状态栏图标改为深色
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity) {
        val decorView = activity.window.decorView
        // OR keeps the other system UI flags that are already set.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 状态栏图标恢复浅色
     */
    @JvmStatic
    fun clearStatusBarLightMode(activity: Activity) {
        val decorView = activity.window.decorView
        // AND with the inverted flag clears only the light status bar bit.
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        // The window draws the status bar color only when it draws system bar backgrounds, so the
        // flag is added first.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /**
     * 全屏时隐藏状态栏，否则显示
     */
    @JvmStatic
    fun setFullScreen(fullScreen: Boolean, activity: Activity) {
        if (fullScreen) {
            // A window flag, separate from the decor view flags used by the other methods here.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 内容布局延伸到状态栏下面，显示隐藏状态栏时布局不跳动
     */
    @JvmStatic
    fun setStatusBarFlags(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                // LAYOUT_STABLE keeps insets as if the bars were shown, so toggling setFullScreen
                // does not resize the content.
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
