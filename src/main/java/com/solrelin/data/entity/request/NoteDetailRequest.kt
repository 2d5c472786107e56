package com.solrelin.data.entity.request

/**
 * 笔记详情请求
 */
class NoteDetailRequest(var m_id: Int = 0, var u_id: String = "")
