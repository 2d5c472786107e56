/*
 * An immutable record of two ids, an image URL and text fields, all defaulting to zero or empty.
 */
package com.solrelin.data.entity.response

data class Data(
        val adv_position_id: Int = 0,
        val banner_id: Int = 0,
        val img_url: String = "",
        val title: String = "",
        val yy2c: String = ""
)
