package com.solrelin.data.entity.response

/**
 * 消息列表的一项
 */
data class MessageListBean(
    var id: Int = 0,
    var isSolve: Int = 0,
    var content: String = "",
    var time: String = "",
    var message: String = ""
)
