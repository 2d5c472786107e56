package com.solrelin.data.entity.request

/**
 * 影片点赞请求
 */
class LikeRequest(var movie_id: Int = 0)
