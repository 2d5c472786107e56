/*
 * Read-only push record; push_time is kept as a String, not parsed.
 */
package com.solrelin.data.entity.response

data class PushDetailBean(
    val push_id: Int = 0,
    val content: String = "",
    val cus_yy2c: String = "",
    val push_time: String = "",
    val title: String = ""
)
