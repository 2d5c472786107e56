/*
 * Comment text with its id and the Movies item it refers to.
 */
package com.solrelin.data.entity.response

data class Comment(
    val comments: String = "",
    val id: Int = 0,
    val movies: Movies = Movies(),
    val movies_id: Int = 0
)
