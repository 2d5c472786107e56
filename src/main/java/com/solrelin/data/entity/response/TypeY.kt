/*
 * An id and name pair like Type, but without Parcelable, so it cannot go into a Bundle directly.
 */
package com.solrelin.data.entity.response

data class TypeY(
    val id: Int = 0,
    val name: String = ""
)
