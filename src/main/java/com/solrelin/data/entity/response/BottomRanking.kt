/*
 * A ranking block with an id, title, subtitle and DataX entries, all empty by default.
 */
package com.solrelin.data.entity.response

data class BottomRanking(
    val data: List<DataX> = emptyList(),
    val id: Int = 0,
    val subtitle: String = "",
    val title: String = ""
)
