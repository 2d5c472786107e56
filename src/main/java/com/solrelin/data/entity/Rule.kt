/*
 * Holds three mutable strings, and as a data class it gets value equality and copy().
 */
package com.solrelin.data.entity

data class Rule(
    var btn: String,
    var color: String,
    var bg: String
)
