/*
 * Holds one video chapter's response fields as a data class; all are read-only except source_type,
 * which can be reassigned after construction.
 */
package com.solrelin.data.entity.response

/**
 * Every property has a default, so VideoChapterBean() yields empty strings, zeros and a new
 * ModalX; only modal may be null.
 */
data class VideoChapterBean(
    val banner: String = "",
    val chapter_title: String = "",
    val curr_chapter: Int = 0,
    val desc: String = "",
    val last_chapter: Int = 0,
    val modal: ModalX? = ModalX(),
    val movies_id: Int = 0,
    val next_chapter: Int = 0,
    val price: Int = 0,
    val price_type: Int = 0,
    val sortrank: Int = 0,
    val source_time: Int = 0,
    var source_type: Int = 0,
    val source_url: String = ""
)
