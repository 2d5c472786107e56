package com.solrelin.data.entity.response

/**
 * 评论详情里的一条回复
 */
data class CommentDetailResponse(
    var id: Int = 0,
    var user: User = User(),
    var to_user: User = User(),
    var comments: String = "",
    var reply_time: String = "",
    var num_oo: String = "0",
    var is_like: Int = 0
)
