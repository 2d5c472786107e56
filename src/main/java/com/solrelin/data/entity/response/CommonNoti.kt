/*
 * An immutable record of title, content, time, key and count, each defaulting to empty or zero.
 */
package com.solrelin.data.entity.response

data class CommonNoti(
        val content: String = "",
        val count: Int = 0,
        val key: String = "",
        val time: String = "",
        val title: String = ""
)
