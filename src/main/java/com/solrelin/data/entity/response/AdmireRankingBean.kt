/*
 * Holds one ranking row: a user's id, nickname, avatar and gold as text.
 */
package com.solrelin.data.entity.response

data class AdmireRankingBean(
    val avatar: String = "",
    val gold: String = "",
    val nick_name: String = "",
    val user_id: Int = 0
)
