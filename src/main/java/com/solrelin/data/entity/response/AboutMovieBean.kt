package com.solrelin.data.entity.response

/**
 * ====================================================
 * 描述 ：相关推荐
 * ====================================================
 */
data class AboutMovieBean(
    var movie_id: Int = 0,
    var name: String? = null,
    var subtitle: String? = null,
    var cover: String? = null,
    var tags: String? = null,
    var mold: Int? = 0,
    var movies_type: Int? = 0,
    var badge: Badge? = null,
    var viewnum: String? = null,
    var likenum: String? = null,
    var dbscore: String? = null,
    var banner: String? = null,
    var author: String = "无名氏",
)
