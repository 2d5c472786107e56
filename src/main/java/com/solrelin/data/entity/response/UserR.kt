/*
 * Holds a user's id, avatar, nickname and gold (as text), defaulting to empty or zero.
 */
package com.solrelin.data.entity.response

data class UserR(
    val avatar: String= "",
    val gold: String= "",
    val nick_name: String= "",
    val user_id: Int= 0
)
