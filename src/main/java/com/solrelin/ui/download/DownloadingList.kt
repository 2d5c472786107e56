/*
 * Serializable record of one chapter download's id, URL, reading and name.
 */
package com.solrelin.ui.download

import java.io.Serializable

data class DownloadingList(var chapter_id: Int, var url: String, var reading: String, var name: String) :
    Serializable
