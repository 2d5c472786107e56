package com.solrelin.data.entity

// 作品完结事件
data class WorksFinishedEvent(var worksID: Int)
