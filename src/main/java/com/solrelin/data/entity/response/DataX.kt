/*
 * Every property has a default, including a default-constructed Badge, so DataX can be built with
 * no arguments.
 */
package com.solrelin.data.entity.response

data class DataX(
        val id: Int = 0,
        val badge: Badge = Badge(),
        val cover: String = "",
        val name: String = "",
        val dbscore: String = "",
        val movies_type: Int = 0,
        val subtitle: String = ""
)
