/*
 * Describes one star list entry; every field has a default, so it can be built empty.
 */
package com.solrelin.data.entity.response

data class MovieStarListBean(
    val cover: String = "",
    val id: Int = 0,
    val movies_count: String = "",
    val pic: String = "",
    val title: String = ""
)
