/*
 * Holds a user's integer id, nickname and avatar string, all mutable.
 */
package com.solrelin.data.entity

data class DanMuUser(
        var id: Int,
        var nick_name: String,
        var avatar: String
)
