/*
 * Wraps one mutable Int status, and two instances with equal statuses compare equal.
 */
package com.solrelin.data.entity

data class ScrollEvent(var status: Int)
