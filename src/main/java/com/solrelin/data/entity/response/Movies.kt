/*
 * Holds a movie's numeric id and name, defaulting both.
 */
package com.solrelin.data.entity.response

data class Movies(
    val id: Int = 0,
    val name: String = ""
)
