/*
 * Holds a status code and a list of Data items, defaulting to empty list and zero.
 */
package com.solrelin.data.entity.response

data class SplashBean(
    val data: List<Data> = listOf(),
    val status: Int = 0
)
