package com.solrelin.data.entity.request

/**
 * 榜单数据请求
 */
class RankingListRequest(val movies_id : Int, var skip: Int, var limit: Int)
