/*
 * Immutable data holder with a subset of RankingCommonBean's properties, each defaulted so
 * no-argument construction works.
 */
package com.solrelin.data.entity.response

data class RankingModeBean(
    val author_id: Int = 0,
    val badge: Badge = Badge(),
    val cover: String = "",
    val dbscore: String = "",
    val movie_id: Int = 0,
    val name: String = "",
    val subtitle: String = "",
    val tags: String = ""
)
