/*
 * Wraps a status code and a list of DataA entries, both defaulting empty.
 */
package com.solrelin.data.entity.response

data class AttAuthorListBean(
    val data: List<DataA> = listOf(),
    val status: Int = 0
)
