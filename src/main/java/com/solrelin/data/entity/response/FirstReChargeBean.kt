package com.solrelin.data.entity.response

//首充送vip
data class FirstReChargeBean(
        val img: String = "",
        val status: Int = 0,
        val yy2c: String = ""
)
