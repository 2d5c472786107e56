package com.solrelin.data.entity.request

//点赞
class AdmireRequest(val movies_id:Int,val gifts_id : Int)
