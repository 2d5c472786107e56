package com.solrelin.data.entity

/**
 * 是否登录
 */
data class LoginEvent(
        var login: Boolean
)
