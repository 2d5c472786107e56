/*
 * Mutable event pairing a works ID with a chapter's ID and name.
 */
package com.solrelin.data.entity

data class DBUpdateEvent(
    var worksID: Int,
    var chapterID: Int,
    var chapterName: String
)
