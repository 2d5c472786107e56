package com.solrelin.data.entity.request

/**
 * 修改用户信息请求
 */
class EditUserInfoRequest(var nick_name: String, var gender: Int, var introduce: String, var image: String, var touch: String, var birth: String)
