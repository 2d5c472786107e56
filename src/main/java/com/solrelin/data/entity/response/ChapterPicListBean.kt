package com.solrelin.data.entity.response

import com.solrelin.data.entity.DanMuModel

/**
 * 章节的一张图片，bullet 为这张图上的弹幕
 */
data class ChapterPicListBean(
    var id: Int = 0,
    var chapter_id: Int = 0,
    var url: String = "",
    var reading: String = "",
    var index: Int = 0,
    var title: String = "",
    var bullet: MutableList<DanMuModel> = mutableListOf()
)
