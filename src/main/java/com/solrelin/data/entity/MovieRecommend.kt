/*
 * Mutable record with integer id, movies_type and is_collect values, plus name, banner, subtitle
 * and share_url strings.
 */
package com.solrelin.data.entity

data class MovieRecommend(
    var id: Int,
    var name: String,
    var banner: String,
    var subtitle: String,
    var movies_type: Int,
    var is_collect: Int,
    var share_url: String
)
