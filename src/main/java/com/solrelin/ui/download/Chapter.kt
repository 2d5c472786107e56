/*
 * Serializable chapter with its source URL and DownloadingList entries; movieID defaults to "0".
 */
package com.solrelin.ui.download

import java.io.Serializable

data class Chapter(var id: Int, var name: String, var source_url: String, var movieID: String = "0", var sortrank: Int = 0, var chapter_list: List<DownloadingList>) : Serializable
