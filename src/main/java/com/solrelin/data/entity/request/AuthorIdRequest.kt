package com.solrelin.data.entity.request

/**
 * 作者主页信息请求
 */
class AuthorIdRequest(var authorId: Int)
