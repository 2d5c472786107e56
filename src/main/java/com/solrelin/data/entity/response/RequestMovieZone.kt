/*
 * An id-name pair that RequestMovieOnline nests as its zone.
 */
package com.solrelin.data.entity.response

data class RequestMovieZone(
    val id: Int,
    val name: String
)
