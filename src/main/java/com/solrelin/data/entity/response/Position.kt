/*
 * Int rectangle: left and top offsets plus width and height, zero by default.
 */
package com.solrelin.data.entity.response

data class Position(
    val height: Int = 0,
    val left: Int = 0,
    val top: Int = 0,
    val width: Int = 0
)
