package com.solrelin.data.entity.request

/**
 * 影片更多  推荐已看请求  request
 */
class MoreDataRequest(var skip:Int = 0, var limit:Int = 0, var recommend_id:Int = 0)
