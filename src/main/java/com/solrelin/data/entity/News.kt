/*
 * Mutable record carrying title, content and yy2c strings; data-class equality compares all three.
 */
package com.solrelin.data.entity

data class News(
    var title: String,
    var content: String,
    var yy2c: String
)
