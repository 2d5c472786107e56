/*
 * Describes a movie entry by id, name, banner and author id; score is kept as a String,
 * movies_type as an Int.
 */
package com.solrelin.data.entity.response

data class TopThreeMovy(
    val author_id: Int = 0,
    val banner: String = "",
    val id: Int = 0,
    val name: String = "",
    val score: String = "",
    val movies_type:Int=0
)
