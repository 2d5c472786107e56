/*
 * Every property has a default; cancel, isSelect and isFollow are mutable, with isSelect starting
 * at 1 and the others at 0.
 */
package com.solrelin.data.entity.response

data class ReAuthorAndMovies(
    val attention: Int? = 0,
    val avatar: String = "",
    val fans: Int = 0,
    val id: Int = 0,
    val name: String = "",
    val tags: String = "",
    var cancel : Int? = 0,
    var isSelect:Int? = 1,
    var isFollow: Int? = 0,
    val top_three_movies: List<TopThreeMovy> = listOf()
)
