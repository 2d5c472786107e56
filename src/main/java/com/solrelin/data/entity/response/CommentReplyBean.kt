/*
 * A reply record with its text, time and ids for the comment, movie, user and target user, plus
 * Movies, Theme and User objects.
 */
package com.solrelin.data.entity.response

data class CommentReplyBean(
    val add_time: String = "",
    val comments: String = "",
    val comments_id: Int = 0,
    val id: Int = 0,
    val movies: Movies = Movies(),
    val movies_id: Int = 0,
    val theme: Theme = Theme(),
    val to_user_id: Int = 0,
    val user: User = User(),
    val user_id: Int = 0
)
