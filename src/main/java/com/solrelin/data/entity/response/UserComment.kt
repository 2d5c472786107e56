package com.solrelin.data.entity.response

/**
 * 用户的评论
 */
data class UserComment(
    var movies: Movies? = null,
    var comments: String = "",
    var replyTime: String = ""
)
