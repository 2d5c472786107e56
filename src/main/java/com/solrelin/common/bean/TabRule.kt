/*
 * Pairs a url with more_type, both kept as plain mutable strings.
 */
package com.solrelin.common.bean

data class TabRule(var url: String, var more_type: String)
