/*
 * Mutable holder for a recommended movie. Text fields and movie_id start as null, badge starts as
 * a new Badge, movies_type starts at 0 and editor_note starts empty.
 */
package com.solrelin.data.entity.response

class MovieRecommend {
    var banner: String? = null
    var name: String? = null
    var subtitle: String? = null
    var dbscore: String? = null
    var cover: String? = null
    var actor: String? = null
    var tags: String? = null
    var viewnum: String? = null
    var likenum: String? = null
    var movie_id:Int? = null
    var badge: Badge = Badge()
    var updateTime: String? = null
    var movies_type : Int? = 0
    var editor_note : String = ""
}
