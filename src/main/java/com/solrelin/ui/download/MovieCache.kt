/*
 * Row data for one cached work; readingIndex defaults to "0", selected to -1, type to 0.
 */
package com.solrelin.ui.download

data class MovieCache(
        val name: String,
        val id: Int,
        val cover: String,
        val cacheSize: String,
        val cacheNum: String,
        var readingIndex: String? = "0",
        var selected: Int = -1,
        val type: Int = 0
)
