/*
 * Carries one movie's cover, tags, search count and date; only name has a default.
 */
package com.solrelin.data.entity.response

data class RequestMovieOffline(
    val id: Int,
    val name: String = "",
    val cover: String,
    val tags: String,
    val search_count: String,
    val date: String
)
