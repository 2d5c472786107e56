package com.solrelin.data.entity.response

/**
 * 首页、推荐的一项
 */
data class DataBean(
    var id: Int = 0,
    var title: String = "",
    var sub_title: String = "",
    var pic: String = "",
    var cover: String = "",
    var movies_type: Int = 0,
    var movies_count: String = "",
    var list: List<DataBean> = listOf(),
    var badge: Badge? = null,
    var db_score: String = "",
    var ad_type: Int = 0,
    var hits: String = "",
    var author: String = "",
    var isFollow: Int = 0,
    var cancel: Int = 0
)
