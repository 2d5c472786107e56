/*
 * Mutable holder for a chapter's content and title, its chapter numbers, price and a nested
 * NovelInfo; every field has a default.
 */
package com.solrelin.data.entity.response

data class NovelContentBean(
    var chapter_content: String = "",
    var chapter_title: String = "",
    var curr_chapter: Int = 0,
    var last_chapter: Int = 0,
    var modal: ModalX = ModalX(),
    var movies_id: Int = 0,
    var next_chapter: Int = 0,
    var novel_info: NovelInfo = NovelInfo(),
    var price: Int = 0,
    var sortrank: Int = 0,
)
