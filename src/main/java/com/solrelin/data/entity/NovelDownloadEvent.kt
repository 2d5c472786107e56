/*
 * Wraps a single worksID integer so it can be passed around as one object.
 */
package com.solrelin.data.entity

data class NovelDownloadEvent(var worksID: Int)
