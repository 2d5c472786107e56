/*
 * Data class in which id and bulletSize are read-only and only name can change.
 */
package com.solrelin.data.entity

data class ChapterInfo(val id: Int, var name: String, val bulletSize: Long)
