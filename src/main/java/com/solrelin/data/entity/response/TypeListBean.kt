/*
 * Holds the filter options for the category screen, one list per filter dimension. Each entry is a
 * display name plus the value sent back for it. Inside this class the nested TypeBean shadows the
 * package-level TypeBean, so both movies_type and type use the nested one with an int type.
 */
package com.solrelin.data.entity.response

/**
 * 分类筛选条件
 */
data class TypeListBean(
    var movies_type: List<TypeBean> = listOf(),
    var type: List<TypeBean> = listOf(),
    var tags: List<TagsBean> = listOf(),
    var zones: List<ZonesBean> = listOf(),
    var showtimes: List<ShowtimesBean> = listOf(),
    var order: List<OrderBean> = listOf(),
    var status: List<StatusBean> = listOf()
) {
    data class TypeBean(var name: String = "", var type: Int = 0)

    data class TagsBean(var name: String = "", var tag_id: Int = 0)

    data class ZonesBean(var name: String = "", var zone_id: Int = 0)

    data class ShowtimesBean(var name: String = "", var showtime_id: Int = 0)

    data class OrderBean(var name: String = "", var order: String = "")

    data class StatusBean(var name: String = "", var status: Int = 0)
}
