/*
 * Serializable download record: work and chapter IDs, display text, cover, progress, count, status
 * and type, each with a default.
 */
package com.solrelin.ui.download

import java.io.Serializable

data class DownloadProgress(var movieID:String="",var chapterID:String="",var name:String?=null, var desc:String?=null,var progress:Int=0,var cover:String="",var count:Int=0,var status:Int=0, var works:Works?=null,var type: Int=0):
    Serializable
