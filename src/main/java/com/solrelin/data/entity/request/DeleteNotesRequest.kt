package com.solrelin.data.entity.request

/**
 * 删除笔记请求
 */
class DeleteNotesRequest(var note_id: String = "")
