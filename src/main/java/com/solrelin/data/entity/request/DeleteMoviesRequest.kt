package com.solrelin.data.entity.request

/**
 * 删除浏览记录请求，movies 为逗号分隔的影片id
 */
class DeleteMoviesRequest(var movies: String)
