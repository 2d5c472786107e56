/*
 * Reads and writes the system screen brightness on the 0 to 255 scale of Settings.System.
 */
package com.solrelin.util

import android.app.Activity
import android.app.Dialog
import android.provider.Settings

/**
 * 系统亮度（0~255）
 */
object BrightnessUtil {

    /**
     * Falls back to 125 when the setting is missing.
     */
    @JvmStatic
    fun getBrightness(activity: Activity): Int =
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)

    /**
     * 有修改系统设置权限时直接写入亮度并返回 null；没有权限时弹出申请权限的对话框并返回它
     */
    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int): Dialog? {
        // Nothing is written in this branch; the dialog is already shown when it is returned, so
        // callers only keep or dismiss it.
        if (!Settings.System.canWrite(activity)) {
            return showBrightnessPermissionDialog(activity).apply { show() }
        }
        // Switches to manual mode first, because automatic brightness would otherwise override the
        // written level.
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness)
        return null
    }
}
