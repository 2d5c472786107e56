/*
 * Five text fields (banner, title, subtitle, text and yy2c), each defaulting to an empty string.
 */
package com.solrelin.data.entity.response

data class CommandBean(
    val banner: String = "",
    val subtitle: String = "",
    val text: String = "",
    val title: String = "",
    val yy2c: String = ""
)
