package com.solrelin.data.entity.request

/**
 * 影片评论列表请求
 */
class CommentRequest(var movies_id: Int = 0, var order: String = "", var skip: Int = 0, var limit: Int = 0)
