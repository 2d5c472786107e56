package com.solrelin.data.entity.response

/**
 * 首页菜单入口，yy2c 为跳转内容
 */
data class MainPageMenuResponse(
    var name: String = "",
    var img: String = "",
    var yy2c: String = ""
)
