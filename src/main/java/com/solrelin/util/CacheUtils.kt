/*
 * Measures and empties the app's internal and external cache directories, summing the sizes of all
 * files found recursively.
 */
package com.solrelin.util

import android.content.Context

/**
 * 应用缓存（内部与外部 cache 目录）
 */
object CacheUtils {

    /**
     * 缓存大小，如 "1.20M"（调用方再拼上 "B"）
     */
    @JvmStatic
    fun getCacheSize(context: Context): String {
        var size = context.cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        context.externalCacheDir?.let { dir -> size += dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
        // The thresholds are powers of 1024 with two decimals, so 1,258,291 bytes gives "1.20M";
        // below 1024 the bare count, such as "512", is returned.
        return when {
            size >= 1024 * 1024 * 1024 -> "%.2fG".format(size / 1024f / 1024f / 1024f)
            size >= 1024 * 1024 -> "%.2fM".format(size / 1024f / 1024f)
            size >= 1024 -> "%.2fK".format(size / 1024f)
            else -> size.toString()
        }
    }

    @JvmStatic
    fun clearCache(context: Context) {
        // Deletes only the children, so the cache directories themselves remain; a null
        // externalCacheDir is skipped.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
