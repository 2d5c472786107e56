/*
 * Every property has a default, but score alone is nullable, so readers must handle a null score.
 */
package com.solrelin.data.entity.response

data class DataY(
        val id: Int = 0,
        val score: String? = "",
        val name: String = "",
        val ranking: Int = 0
)
