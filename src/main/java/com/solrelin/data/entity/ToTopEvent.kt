/*
 * Holds two Int fields, both defaulting to 0, so either can be omitted.
 */
package com.solrelin.data.entity

data class ToTopEvent(var status: Int = 0, var flag: Int = 0)
