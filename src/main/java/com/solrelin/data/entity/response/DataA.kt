/*
 * Every property has a default, and only isFollow is a var, so it alone can change after
 * construction.
 */
package com.solrelin.data.entity.response

data class DataA(
        val cancel: Int = 0,
        val db_score: String = "",
        val id: Int = 0,
        var isFollow: Int = 0,
        val pic: String = "",
        val sub_title: String = "",
        val title: String = ""
)
