/*
 * Carries one movie's display data (cover, score, badge, tags), all with defaults.
 */
package com.solrelin.data.entity.response

data class MoviesX(
    val badge: Badge = Badge(),
    val cover: String = "",
    val dbscore: String = "",
    val id: Int = 0,
    var movies_type: Int? = 0,
    val name: String = "",
    val banner: String = "",
    val subtitle: String = "",
    val tags: String = ""
)
