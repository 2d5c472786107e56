/*
 * Data class with one integer status that defaults to 0 when omitted.
 */
package com.solrelin.data.entity

data class BindPhoneEvent(var status: Int = 0)
