/*
 * Holds one news entry's title, content and yy2c string, all mutable.
 */
package com.solrelin.common.bean

data class News(var title: String, var content: String, var yy2c: String)
