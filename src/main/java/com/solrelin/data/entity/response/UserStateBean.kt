/*
 * Holds a record tied to a movie and user; only reply_time lacks a default, so construction must
 * supply it.
 */
package com.solrelin.data.entity.response

data class UserStateBean(
    val add_time: String= "",
    val comments: String= "",
    val id: Int= 0,
    val movies: MoviesX = MoviesX(),
    val movies_id: Int= 0,
    val user_id: Int= 0,
    val reply_time: String
)
