package com.solrelin.data.entity.response

/**
 * 封装大数据类型
 */
class HomeDataResponse(
        var time: String,
        var type: Int,
        var icon: String,
        var id: Int,
        var title: String?,
        var intro: String?,
        var data: List<DataBean>?,
        var ad: AdBean? = null,
        var more_type: String = "movie"
)
