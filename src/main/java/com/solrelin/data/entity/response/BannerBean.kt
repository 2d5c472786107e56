package com.solrelin.data.entity.response

/**
 * 轮播图
 */
data class BannerBean(
    var banner_id: Int = 0,
    var name: String = "",
    var desc: String = "",
    var img: String = "",
    var img_url: String = "",
    var vip: Int = 0,
    var badge: Badge? = null,
    var ad_type: Int = 0,
    var yy2c: String = ""
)
