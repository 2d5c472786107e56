package com.solrelin.data.entity

/**
 * 弹幕：centerXRatio、centerYRatio 为中心点在画面中的比例（0~1），showTime 为显示时长（毫秒）
 */
data class DanMuModel(
    var id: Int = 0,
    var content: String = "",
    var like: Int = 0,
    var type: Int = 0,
    var centerXRatio: Float = 0f,
    var centerYRatio: Float = 0f,
    var showTime: Long = 3000
)
