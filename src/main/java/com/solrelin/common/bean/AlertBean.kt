/*
 * Holds one alert's text, type, time and styling; button, image, colour and yy2c may be null.
 */
package com.solrelin.common.bean

data class AlertBean(
        var id: Long = 0,
        var title: String,
        var type: String,
        var content: String,
        var yy2c: String?,
        var color: String?,
        var time: Long,
        var close: Int = 0,
        var button: AlertButton?,
        var image: String?
)
