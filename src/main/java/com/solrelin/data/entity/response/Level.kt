/*
 * Holds a title that defaults to empty, plus required yy2c and cache_num values.
 */
package com.solrelin.data.entity.response

data class Level(
    var title: String = "",
    var yy2c: String,
    var cache_num: Int
)
