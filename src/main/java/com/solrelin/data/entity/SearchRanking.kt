/*
 * Holds an Int id, three strings and a list of RankingBean entries.
 */
package com.solrelin.data.entity

data class SearchRanking(var id: Int, var image: String, var title: String, var subtitle: String, var data: List<RankingBean>)
