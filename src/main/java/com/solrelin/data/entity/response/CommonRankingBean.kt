/*
 * Holds two ranking lists, each defaulting to an empty list instead of null.
 */
package com.solrelin.data.entity.response

data class CommonRankingBean(
        val bottom_ranking: List<BottomRanking> = listOf(),
        val top_ranking: List<TopRanking> = listOf()
)
