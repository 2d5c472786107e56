/*
 * Bundles a title's details and counters with one embedded ReadingChapter and the next_chapter id.
 */
package com.solrelin.data.entity

/**
 * comments_num, like_num and hits are counts kept as String, while status-like fields are Int.
 */
data class ReadingData(
        var id: Int,
        var desc: String,
        var name: String,
        var status: Int,
        var movies_type: Int,
        var subtitle: String,
        var next_chapter: Int,
        var cover: String,
        var comments_num: String,
        val like_num: String,
        var hits: String,
        var tags: String,
        var chapter: ReadingChapter,
        var is_collect: Int,
        var is_over: Int
)
