/*
 * Related entry with a banner and author, and a movies_count held as text.
 */
package com.solrelin.data.entity.response

data class Relevant(
    val author: String = "",
    val banner: String = "",
    val id: Int = 0,
    val movies_count: String = "",
    val subTitle: String = "",
    val title: String = ""
)
