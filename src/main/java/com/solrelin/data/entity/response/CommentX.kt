/*
 * Comment text paired with a UserX, both defaulting to empty values.
 */
package com.solrelin.data.entity.response

data class CommentX(
    val comments: String = "",
    val user: UserX = UserX()
)
