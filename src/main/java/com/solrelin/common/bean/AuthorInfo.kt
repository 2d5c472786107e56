/*
 * Holds an author's numeric id, display name and avatar string.
 */
package com.solrelin.common.bean

data class AuthorInfo(
        var id: Int,
        var name: String,
        var avatar: String)
