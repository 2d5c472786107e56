package com.solrelin.data.entity.response

/**
 * 一条私信
 */
data class MessageChatBean(
    var id: Int = 0,
    var type: Int = 0,
    var content: String = "",
    var time: String = ""
)
