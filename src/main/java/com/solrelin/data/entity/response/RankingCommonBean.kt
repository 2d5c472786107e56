/*
 * Plain data holder whose every property has a default, so it can be built with no arguments.
 */
package com.solrelin.data.entity.response

/**
 * Only movies_type is var, so it can be reassigned after construction.
 */
data class RankingCommonBean(
    val author_id: Int = 0,
    val badge: Badge = Badge(),
    val banner: String? = "",
    val cover: String = "",
    val dbscore: String = "",
    val likenum: String? = "",
    val mold: Int? = 0,
    var movies_type: Int? = 0,
    val movie_id: Int = 0,
    val name: String = "",
    val subtitle: String = "",
    val tags: String = "",
    val viewnum: String? = ""
)
