/*
 * Holds one movie entry with its badge; movies_type is nullable and defaults to 0.
 */
package com.solrelin.data.entity.response

class MovieFree(
    var movie_id: Int,
    var name: String,
    var banner: String,
    var subtitle: String,
    var dbscore: String,
    var badge: Badge,
    var movies_type: Int? = 0
)
