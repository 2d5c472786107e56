/*
 * Describes a novel; only novel_name can be reassigned, the rest are read-only.
 */
package com.solrelin.data.entity.response

data class NovelInfo(
    val novel_cover: String = "",
    val novel_desc: String = "",
    val novel_id: Int = 0,
    var novel_name: String = "",
    val share_url: String = ""
)
