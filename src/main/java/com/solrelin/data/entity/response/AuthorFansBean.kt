/*
 * Holds one fan's user id, nickname, avatar and profile text, each defaulting empty.
 */
package com.solrelin.data.entity.response

data class AuthorFansBean(
    val avatar: String = "",
    val nick_name: String = "",
    val profile: String = "",
    val user_id: Int = 0
)
