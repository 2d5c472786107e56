/*
 * Groups an album's detail, its movies and relevant entries, each defaulting empty.
 */
package com.solrelin.data.entity.response

data class AlbumDetailBeanResponse(
    val detail: Detail = Detail(),
    val movies: List<MovieInAlbumBean> = listOf(),
    val relevant: List<Relevant> = listOf()
)
