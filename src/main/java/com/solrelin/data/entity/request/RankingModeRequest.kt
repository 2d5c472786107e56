package com.solrelin.data.entity.request

/**
 * 单个榜单类型数据
 */
class RankingModeRequest(val id:Int)
