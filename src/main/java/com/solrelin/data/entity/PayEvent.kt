/*
 * Carries a single success boolean; two instances are equal exactly when their values match.
 */
package com.solrelin.data.entity

data class PayEvent(var success: Boolean)
