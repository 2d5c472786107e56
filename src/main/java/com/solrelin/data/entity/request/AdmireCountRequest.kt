package com.solrelin.data.entity.request

/**
 * 点赞数量
 * movies_id 影片id
 */
class AdmireCountRequest(val movies_id:Int)
