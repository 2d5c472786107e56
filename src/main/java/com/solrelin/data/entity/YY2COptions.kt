/*
 * Wraps one nullable String, which may be null both at construction and on later assignment.
 */
package com.solrelin.data.entity

data class YY2COptions(var options: String?)
