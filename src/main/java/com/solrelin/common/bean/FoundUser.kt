/*
 * Holds a found user's nickname, avatar and numeric user id.
 */
package com.solrelin.common.bean

data class FoundUser(
        var nick_name: String,
        var avatar: String,
        var user_id: Int
)
