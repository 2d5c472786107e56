/*
 * Holds an ad's url, title and yy2c string, all reassignable.
 */
package com.solrelin.data.entity.response

data class RequestMovieAd(
    var url: String,
    var yy2c: String,
    var title: String
)
