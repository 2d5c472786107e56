package com.solrelin.data.entity.request

/**
 * 分类筛选影片列表请求
 */
class TypeListRequest(var isfinish: Int, var vipFree: Int, var showTime: Int, var movieType: Int, var zoneId: Int, var size: Int, var page: Int, var order: String, var tag_id: Int)
