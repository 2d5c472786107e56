/*
 * Pairs a score string with a title; both are required and mutable.
 */
package com.solrelin.data.entity

data class Form(
        var score: String,
        var title: String
)
