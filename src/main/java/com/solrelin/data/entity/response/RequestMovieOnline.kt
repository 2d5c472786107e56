/*
 * Describes a movie with credits, score and tags, nesting zone and showtime as id-name objects.
 */
package com.solrelin.data.entity.response

data class RequestMovieOnline(
    val id: Int,
    val name: String = "",
    val subtitle: String,
    val actor: String,
    val author: String,
    val cover: String,
    val director: String,
    val score: String,
    val tags: String,
    val movies_type: Int,
    val zone: RequestMovieZone,
    val showtime: RequestMovieTime
)
