/*
 * Holds a button's title, colour, background image and yy2c, all non-null strings.
 */
package com.solrelin.common.bean

data class AlertButton(var title: String,
                       var yy2c: String,
                       var color: String,
                       var bg_image: String)
