package com.solrelin.data.entity.response

/**
 * 通知
 */
data class NotificationListBean(
    var title: String = "",
    var time: String = "",
    var content: String = ""
)
