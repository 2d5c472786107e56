package com.solrelin.data.entity.response

/**
 * 作者列表、作者榜单的一项
 */
data class AuthorResponse(
    var id: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var fans: String = "",
    var isFollow: Int = 0,
    var cancel: Int = 0,
    var tags: String = ""
)
