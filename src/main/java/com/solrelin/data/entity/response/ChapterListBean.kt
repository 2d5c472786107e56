package com.solrelin.data.entity.response

import java.io.Serializable

/**
 * 章节：locked 为 1 时需要解锁；isSelected、isDownloaded 为下载选择页的状态
 */
data class ChapterListBean(
    var chapter_id: Int = 0,
    var name: String = "",
    var locked: Int = 0,
    var sortrank: Int = 0,
    var moive_id: Int = 0,
    var isSelected: Boolean = false,
    var isDownloaded: Boolean = false
) : Serializable
