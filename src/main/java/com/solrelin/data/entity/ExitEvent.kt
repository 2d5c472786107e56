package com.solrelin.data.entity

/**
 * 是否退出app
 */
data class ExitEvent(
        var status: Int = 0
)
