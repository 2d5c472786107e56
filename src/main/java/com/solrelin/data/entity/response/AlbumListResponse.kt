package com.solrelin.data.entity.response

/**
 * 专辑列表的一项，isSelect 为编辑时的选中状态
 */
data class AlbumListResponse(
    var id: Int = 0,
    var title: String = "",
    var subTitle: String = "",
    var movies_count: String = "",
    var banner: String = "",
    var isSelect: Int = 0
)
