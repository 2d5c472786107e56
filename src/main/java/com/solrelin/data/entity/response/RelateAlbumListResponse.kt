package com.solrelin.data.entity.response

/**
 * 相关专辑
 */
data class RelateAlbumListResponse(
    var id: Int = 0,
    var title: String = "",
    var subTitle: String = "",
    var movies_count: Int = 0,
    var banner: String = ""
)
