package com.solrelin.data.entity.request

/**
 * 评论详情（回复列表）请求
 */
class CommentDetailRequest(var comment_id: Int = 0, var order: String = "", var skip: Int = 0, var limit: Int = 0)
