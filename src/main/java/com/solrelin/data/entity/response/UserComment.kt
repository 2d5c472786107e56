package com.solrelin.data.entity.response

/**
 * 用户的评论
 */
data class UserComment(
    var movies: UserAdmire = UserAdmire(),
    var comments: String = "",
    var replyTime: String = ""
)
