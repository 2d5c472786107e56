/*
 * Groups a list of DataY items under an id, title and subtitle, all defaulting to empty or zero.
 */
package com.solrelin.data.entity.response

data class TopRanking(
    val data: List<DataY> = listOf(),
    val id: Int = 0,
    val subtitle: String = "",
    val title: String = ""
)
