package com.solrelin.data.entity.response

/**
 * 分类
 */
data class TypeBean(
    var name: String = "",
    var banner: String = "",
    var tag_id: Int = 0
)
