/*
 * Pairs an image url with a yy2c string, both defaulting empty.
 */
package com.solrelin.data.entity.response

data class Image(
        val url: String = "",
        val yy2c: String = ""
)
