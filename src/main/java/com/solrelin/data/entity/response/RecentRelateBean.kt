/*
 * Related-movie response record whose scores and counts are strings, and every field has a
 * default.
 */
package com.solrelin.data.entity.response

data class RecentRelateBean(
    val banner: String = "",
    val cover: String = "",
    val dbscore: String = "",
    val likenum: String = "",
    val movie_id: Int = 0,
    var movies_type: Int? = 0,
    val badge: Badge = Badge(),
    val name: String = "",
    val subtitle: String = "",
    val tags: String = "",
    val viewnum: String = ""
)
