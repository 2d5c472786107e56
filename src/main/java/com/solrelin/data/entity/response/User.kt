/*
 * User profile fields with empty or zero defaults; is_vip is held as an Int, not a Boolean.
 */
package com.solrelin.data.entity.response

data class User(
    val avatar: String = "",
    val is_vip: Int = 0,
    val nick_name: String = "",
    val user_id: Int = 0
)
