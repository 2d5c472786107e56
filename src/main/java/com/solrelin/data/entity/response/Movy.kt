/*
 * Describes one movie in detail, from credits and description to counters, score and share link,
 * with a default for every field.
 */
package com.solrelin.data.entity.response

data class Movy(
    val actor: String = "",
    val author: String = "",
    val author_id: Int = 0,
    val banner: String = "",
    val cover: String = "",
    val desc: String = "",
    val director: String = "",
    val editor_note: String = "",
    val form: String = "",
    val id: Int = 0,
    val isCanUrge: Int = 0,
    val isFollow: Int = 0,
    var is_collect: Int = 0,
    var is_like: Int = 0,
    val lastupdate: Int = 0,
    val liked_num: String = "",
    val movie_id: Int = 0,
    val name: String = "",
    val overdate: Int = 0,
    val played_num: String = "",
    var movies_type: Int? = 0,
    var badge: Badge = Badge(),
    val read_to: String = "",
    val score: String = "",
    val share_url: String = "",
    val subtitle: String = "",
    val tags: String = "",
    val types: List<Type> = listOf()
)
