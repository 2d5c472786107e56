/*
 * Holds an integer id and five string fields as one mutable record, with data-class equality and
 * copy.
 */
package com.solrelin.data.entity

data class MeItem(
    var id: Int,
    var name: String,
    var desc: String,
    var img: String,
    var yy2c: String,
    var rule: String
)
