/*
 * Mutable event holding a collected flag, defaulting to true, and an integer type.
 */
package com.solrelin.data.entity

data class CollectEvent(
    var isCollected: Boolean = true,
    var type: Int = 4
)
