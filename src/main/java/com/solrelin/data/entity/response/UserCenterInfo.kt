package com.solrelin.data.entity.response

/**
 * 用户主页信息
 */
data class UserCenterInfo(
    var userId: Int = 0,
    var username: String = "",
    var avatar: String = "",
    var profile: String = "",
    var sex: Int = 0,
    var followCount: Int = 0,
    var totalReadTime: Long = 0
)
