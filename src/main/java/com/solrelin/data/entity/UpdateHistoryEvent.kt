/*
 * Holds a single Int type with default 0, and instances compare equal by that value.
 */
package com.solrelin.data.entity

data class UpdateHistoryEvent(var type: Int = 0)
