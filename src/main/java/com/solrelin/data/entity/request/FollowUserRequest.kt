package com.solrelin.data.entity.request

/**
 * 关注或取消关注作者请求：type 1 关注，2 取消
 */
class FollowUserRequest(var type: Int = 0, var authorId: Int = 0)
