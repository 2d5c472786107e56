/*
 * An id-name pair that RequestMovieOnline nests as its showtime.
 */
package com.solrelin.data.entity.response

data class RequestMovieTime(
    val id: Int,
    val name: String
)
