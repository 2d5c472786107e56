/*
 * Describes a movie inside an album. Every property has a default, so it can be built with no
 * arguments. Badge stays null unless set, and counts such as viewnum and likenum are kept as
 * strings.
 */
package com.solrelin.data.entity.response

data class MovieInAlbumBean(
    val actor: String = "",
    val banner: String = "",
    val collectnum: String = "",
    val comments: List<CommentX> = emptyList(),
    val cover: String = "",
    val dbscore: String = "",
    val id: Int = 0,
    var badge: Badge? = null,
    /**
     * 是否订阅（0未订阅 1已订阅）
     */
    var is_collect: Int = 0,
    var movies_type : Int? = 0,
    val likenum: String = "",
    val movie_id: Int = 0,
    val name: String = "",
    val subtitle: String = "",
    val viewnum: String = "",
    val tags: String = ""
)
