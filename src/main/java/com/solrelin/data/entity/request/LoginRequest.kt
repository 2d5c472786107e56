package com.solrelin.data.entity.request

/**
 * 第三方登录或绑定请求，sns_info 为加密后的第三方用户信息
 */
class LoginRequest(var sns_id: String = "", var sns_type: String = "", var xg_token: String? = null, var sns_info: String = "")
