/*
 * Holds id, image_id, content, integer like and report fields, and barraged_x and barraged_Y
 * values.
 */
package com.solrelin.data.entity

data class DanMu(
    var id: Int,
    var image_id: Int,
    var content: String,
    var is_like: Int,                   //    是否喜欢
    var is_report: Int,
    var barraged_x: Int,
    var barraged_Y: Int
)
