/*
 * Holds one ranking entry, with the score as text and the ranking as an Int.
 */
package com.solrelin.data.entity

data class RankingBean(var id:Int,var name:String,var score:String,var ranking:Int)
