/*
 * Titled batch of updated movies, with is_today held as an Int.
 */
package com.solrelin.data.entity.response

data class RecentUpdateBean(
    val is_today: Int = 0,
    val movies: List<Movy> = emptyList(),
    val title: String = ""
)
