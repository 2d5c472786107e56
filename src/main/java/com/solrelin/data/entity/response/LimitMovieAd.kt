/*
 * Holds a url, a yy2c string and a title, all required.
 */
package com.solrelin.data.entity.response

data class LimitMovieAd(var url: String,var yy2c: String,var title: String)
