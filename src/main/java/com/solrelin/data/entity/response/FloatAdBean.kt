package com.solrelin.data.entity.response

//首页悬浮banner
data class FloatAdBean(
        val adv_position_id: Int = 0, //广告位置ID
        val banner_id: Int = 0,
        val img_url: String = "",
        val rules: String = "",
        val title: String = "",
        val yy2c: String = ""
)
