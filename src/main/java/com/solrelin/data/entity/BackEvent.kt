/*
 * Data class with one required integer status and value-based equality.
 */
package com.solrelin.data.entity

data class BackEvent(var status : Int)
