/*
 * Data class of ten mutable fields with snake_case names, nesting a DanMuUser as user.
 */
package com.solrelin.data.entity

data class Bullet(
    var id: Int,
    var chapter_id: Int,
    var user_id: Int,
    var content: String,
    var add_time: String,
    var like_num: Int,
    var is_like: Int,
    var is_report: Int,
    var image_id: Int,
    var user: DanMuUser
)
