package com.solrelin.data.entity.request

/**
 * 搜索请求
 */
class SearchRequest(var keyword: String = "", var skip: Int = 0, var limit: Int = 0)
