/*
 * Wraps one mutable url; data-class equality and copy work on it.
 */
package com.solrelin.common.bean

data class Protocol(var url: String)
