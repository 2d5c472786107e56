/*
 * Small Context helpers: typed read and write of one app-wide preferences file, dp-to-pixel
 * rounding, and a null-or-empty check. Each is offered both as an extension and as a plain
 * function for Java callers.
 */
package com.solrelin.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 默认 SharedPreferences 文件名
 */
private const val SP_NAME = "solrelin_sp"

/**
 * Uses the application context, so every caller reaches the same private file whatever Context it
 * holds.
 */
private fun Context.sp(): SharedPreferences = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

/**
 * 读取 SharedPreferences，值的类型跟随默认值（Int/Long/Float/Boolean/String）
 */
@Suppress("UNCHECKED_CAST")
@JvmName("getSpValueExt")
fun <T> Context.getSpValue(key: String, default: T): T {
    val sp = sp()
    // The default's runtime type picks the getter, and any other type, including null, is read as
    // a String. The default must therefore match the type stored under the key.
    return when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default?.toString())
    } as T
}

fun <T> getSpValue(context: Context, key: String, default: T): T = context.getSpValue(key, default)

/**
 * 写入 SharedPreferences
 */
@JvmName("putSpValueExt")
fun <T> Context.putSpValue(key: String, value: T) {
    val editor = sp().edit()
    when (value) {
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        else -> editor.putString(key, value?.toString())
    }
    // apply returns at once and writes in the background.
    editor.apply()
}

fun <T> putSpValue(context: Context, key: String, value: T) = context.putSpValue(key, value)

/**
 * dp 转 px
 */
fun dp2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Rounds to nearest by adding 0.5 before truncating; e.g. 3dp at density 1.5 is 4.5, which becomes
 * 5.
 */
@JvmName("dp2pxExt")
fun Float.dp2px(context: Context): Int = dp2px(this, context)

@JvmName("isNotNullAndEmptyExt")
fun String?.isNotNullAndEmpty(): Boolean = !this.isNullOrEmpty()

fun isNotNullAndEmpty(str: String?): Boolean = str.isNotNullAndEmpty()
