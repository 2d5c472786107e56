/*
 * Holds a badge's text and background as two read-only strings.
 */
package com.solrelin.common.bean

data class Badge(
        val txt: String,
        val bg: String)
