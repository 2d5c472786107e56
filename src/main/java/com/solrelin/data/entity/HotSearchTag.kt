/*
 * Holds a name and a rule string, both required and mutable.
 */
package com.solrelin.data.entity

data class HotSearchTag(
        var name: String,
        var rule: String
)
