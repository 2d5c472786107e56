/*
 * Groups one chapter's ids, order, source details, text content and a list of picture entries.
 */
package com.solrelin.data.entity

import com.solrelin.data.entity.response.ChapterPicListBean

data class ReadingChapter(
        var id: Int,
        var name: String,
        var sortrank: Int,
        var source_url: String,
        var source_time: Int,
        var source_type: Int,
        var content: String,
        var chapter_list: List<ChapterPicListBean>
)
