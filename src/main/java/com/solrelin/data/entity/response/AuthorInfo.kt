/*
 * Author record with avatar, id, name, and nullable cancel and follow flags, all defaulted.
 */
package com.solrelin.data.entity.response

data class AuthorInfo(
        val avatar: String="",
        val id: Int=0,
        val name: String="",
        val cancel: Int?=0,
        var isFollow: Int?=1
)
