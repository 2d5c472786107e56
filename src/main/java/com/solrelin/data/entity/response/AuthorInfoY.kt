/*
 * Author record with nick_name, and an untyped user_id that defaults to a fresh Any().
 */
package com.solrelin.data.entity.response

data class AuthorInfoY(
        val avatar: String="",
        val id: Int=0,
        val nick_name: String="",
        val user_id: Any?=Any()
)
