package com.solrelin.data.entity.response

/**
 * 登录用户信息，uid 为 "0" 表示未登录
 */
data class UserInfo(
    var uid: String = "0",
    var name: String? = "",
    var avatar: String = "",
    val level: Level? = null,
    var total_read: Long = 0,
    var day_read: Long = 0,
    var phoneNum: String? = "",
    var vip: Int = 0,
    var vip_overdue: String? = "",
    var profile: String? = "",
    @get:JvmName("getIs_newmsg")
    var is_newmsg: Int = 0,
    var is_new: Int = 0,
    var is_signin: Int = 0,
    var gold: Int = 0,
    var gender: Int = 0,
    var sex: Int = 0,
    var birthday: String? = "",
    var city: String? = "",
    var location: String? = "",
    var bind_mobile: Int = 0,
    var author_id: Int = 0,
    var login_token: String = "0",
    var message_url: String? = "",
    var loginType: Int = 0
)
