/*
 * Holds one movie entry with its author, badge, cover, score, counts and update labels.
 */
package com.solrelin.data.entity.response

/**
 * The counts default to the text "0", not to an empty string; banner has no default, so every
 * construction must supply it.
 */
data class AttAuthorMBean(
    val author_id: Int = 0,
    val author_info: AuthorInfo = AuthorInfo(),
    val badge: Badge = Badge(),
    val cover: String = "",
    val dbscore: String = "",
    val editor_note: String = "",
    val movie_id: Int = 0,
    val played_num: String = "0",
    val liked_num: String = "0",
    var movies_type: Int? = 0,
    val comments_num: String = "0",
    val name: String = "",
    val subtitle: String = "",
    val tags: String = "",
    val updateTime: String = "",
    val recent_update:String="",
    val label:String="",
    val banner:String
)
