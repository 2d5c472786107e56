/*
 * Payment option with a title, an Int value and an Int selected marker.
 */
package com.solrelin.data.entity.response

data class PayType(
    val selected: Int = 0,
    val title: String = "",
    val value: Int = 0
)
