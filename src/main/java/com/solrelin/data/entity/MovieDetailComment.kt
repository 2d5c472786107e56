package com.solrelin.data.entity

import com.solrelin.data.entity.response.MovieCommentListResponse

/**
 * 电影评论
 * @param hot MutableList<MovieCommentListResponse>?
 * @param new MutableList<MovieCommentListResponse>?
 */
data class MovieDetailComment(
    var hot: MutableList<MovieCommentListResponse>?,
    var new: MutableList<MovieCommentListResponse>?
)
