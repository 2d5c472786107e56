package com.solrelin.data.entity.response

/**
 * 笔记列表的一项，isSelect 为编辑时的选中状态
 */
data class NoteListResponse(
    var id: Int = 0,
    var name: String = "",
    var time: String = "",
    var isSelect: Int = 0
)
