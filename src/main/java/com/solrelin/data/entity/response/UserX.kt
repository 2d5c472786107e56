/*
 * Holds a minimal user reference: an id and a nickname, defaulting to zero and an empty string.
 */
package com.solrelin.data.entity.response

data class UserX(
    val user_id: Int= 0,
    val nick_name: String= ""
)
