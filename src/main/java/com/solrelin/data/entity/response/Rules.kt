/*
 * Holds an Int close and a Position; both default, so Rules() needs no arguments.
 */
package com.solrelin.data.entity.response

data class Rules (
    val close: Int = 0,
    val position: Position = Position()
)
