/*
 * Wraps android.util.Log under one shared tag.
 */
package com.solrelin.util

import android.util.Log

/**
 * 日志工具，统一 tag
 */
object Logger {

    private const val TAG = "solrelin"

    @JvmStatic
    fun logError(msg: String?) {
        // A null message is logged as the text "null".
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun logInfo(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun logDebug(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun logDebugWithTag(tag: String?, msg: String?) {
        // A null tag falls back to the shared tag.
        Log.d(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun logInfoWithTag(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg ?: "null")
    }
}
