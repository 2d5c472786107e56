package com.solrelin.data.entity.request

/**
 * 生成笔记请求
 */
class GenerateNoteDetailRequest(var movie_id: Int = 0, var user_id: Int = 0, var notes: String? = null)
