package com.solrelin.data.entity

/**
 * 最近阅读的章节
 */
data class LatestChapterBean(
    var chapter_id: Int = 0,
    var chapter_name: String? = null,
    var movie_id: Int = 0,
    var share_url: String? = null,
    var name: String? = null
)
