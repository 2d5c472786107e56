package com.solrelin.data.entity.request

/**
 *作者信息请求
 * @param user_id 用户id
 */
class AuthorRequest(var user_id:Int)
