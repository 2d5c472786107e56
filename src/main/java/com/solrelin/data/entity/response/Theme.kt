/*
 * Pairs a comment string and id with its author, defaulting user to a fresh User() with empty
 * fields.
 */
package com.solrelin.data.entity.response

data class Theme(
    val comments: String = "",
    val id: Int = 0,
    val user: User = User(),
    val user_id: Int = 0
)
