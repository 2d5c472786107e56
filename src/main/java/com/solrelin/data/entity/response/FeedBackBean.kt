package com.solrelin.data.entity.response

/**
 * 反馈问题类型
 */
data class FeedBackBean(
    var question_id: Int = 0,
    var name: String = ""
)
