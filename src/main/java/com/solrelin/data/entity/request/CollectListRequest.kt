package com.solrelin.data.entity.request

/**
 * 分页列表请求：skip 跳过条数，limit 每页条数
 */
class CollectListRequest(var skip: Int = 0, var limit: Int = 0)
