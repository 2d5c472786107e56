/*
 * Every property has a default, so SearchGuessUBean() builds an empty item.
 */
package com.solrelin.data.entity.response

data class SearchGuessUBean(
    val cover: String = "",
    val db_score: String = "",
    val id: Int = 0,
    val isFollow: Int = 0,
    var movies_type: Int? = 0,
    var badge: Badge = Badge(),
    val pic: String = "",
    val sub_title: String = "",
    val title: String = ""
)
