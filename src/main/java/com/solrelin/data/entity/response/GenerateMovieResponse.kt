package com.solrelin.data.entity.response

/**
 * 口令生成的作品：打开到 movie_id 的 chapter_id
 */
data class GenerateMovieResponse(
    var movie_id: Int = 0,
    var chapter_id: Int = 0,
    var movies: Movy = Movy()
)
