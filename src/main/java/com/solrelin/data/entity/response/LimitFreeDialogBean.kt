/*
 * Immutable data holder in which every field has a default, so it can be built with no arguments.
 */
package com.solrelin.data.entity.response

data class LimitFreeDialogBean(val end_time: Int = 0,
                               val movies: LimitMovies = LimitMovies(),
                               val movies_id: Int = 0)
