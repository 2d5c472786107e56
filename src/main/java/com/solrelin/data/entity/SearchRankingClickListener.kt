/*
 * A one-method callback that receives a SearchRanking; as a plain interface rather than a fun
 * interface, Kotlin callers implement it with an object expression.
 */
package com.solrelin.data.entity

interface SearchRankingClickListener {
    fun on(ranking: SearchRanking)
}
