package com.solrelin.data.entity.response

/**
 * 笔记详情
 */
data class NoteDetailResponse(
    var movie_name: String = "",
    var qr_code: String = "",
    var banner: String = "",
    var note_content: String = ""
)
