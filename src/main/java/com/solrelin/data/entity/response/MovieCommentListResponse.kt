package com.solrelin.data.entity.response

/**
 * 一条评论
 */
data class MovieCommentListResponse(
    var id: Int = 0,
    var user: User = User(),
    var comments: String = "",
    var reply_time: String = "",
    var reply_list: List<CommentDetailResponse> = listOf(),
    var num_reply: Int = 0,
    var num_oo: String = "0",
    var is_like: Int = 0
)
