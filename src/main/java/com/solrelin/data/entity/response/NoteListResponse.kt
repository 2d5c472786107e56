package com.solrelin.data.entity.response

/**
 * 笔记列表的一项，isSelect 为编辑时的选中状态
 */
data class NoteListResponse(
    var id: Int = 0,
    var name: String = "",
    var time: Long = 0,
    var isSelect: Int = 0
)
