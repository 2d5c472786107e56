/*
 * Plain data holder for one found video item, grouping its display strings, counters, type code
 * and nested user, badge and author objects.
 */
package com.solrelin.common.bean

data class VideoFound(
        var id : Int,
        var title: String,
        var cover: String,
        var yy2c: String,
        var comment: String,
        var played_num: String,
        var like_num: String,
        var movie_name: String,
        var user: FoundUser,
        var movies_type: Int,
        var badge: Badge,
        var author: String,
        var author_info: AuthorInfo)
