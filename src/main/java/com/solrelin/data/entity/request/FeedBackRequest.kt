package com.solrelin.data.entity.request

/**
 * 意见反馈请求
 */
class FeedBackRequest(var content: String = "", var contact: String = "", var image: String = "", var questionId: Int = 0)
