package com.solrelin.data.entity.response

/**
 * 用户赞过的作品
 */
data class UserAdmire(
    var id: Int = 0,
    var name: String = "",
    var subtitle: String = "",
    var tags: String = "",
    var score: String = "",
    var dbScore: String? = null,
    var addTime: String = "",
    var banner: String = "",
    var cover: String = "",
    var badge: Badge = Badge(),
    var movieType: Int = 0
)
