/*
 * Describes one movie entry; every field has a default, so it can be built without arguments.
 */
package com.solrelin.data.entity.response

data class LimitMovies(
    val banner: String = "",
    val dbscore: String = "",
    val id: Int = 0,
    var movies_type: Int? = 0,
    var badge: Badge = Badge(),
    val movie_id: Int = 0,
    val name: String = "",
    val subtitle: String = ""
)
