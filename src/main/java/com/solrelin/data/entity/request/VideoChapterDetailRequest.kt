/*
 * Immutable request carrying chapter_id plus is_buy and auto_pay integers, fixed after
 * construction.
 */
package com.solrelin.data.entity.request

class VideoChapterDetailRequest(
        val chapter_id: Int,
        val is_buy: Int,
        val auto_pay: Int
)
