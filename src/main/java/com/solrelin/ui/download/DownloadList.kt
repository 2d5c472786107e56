/*
 * Serializable nullable ChapterListBean list with name and desc, both defaulting to empty.
 */
package com.solrelin.ui.download

import com.solrelin.data.entity.response.ChapterListBean
import java.io.Serializable

data class DownloadList(
    var chapterList: ArrayList<ChapterListBean>? = null,
    var name: String = "",
    var desc: String = ""
) : Serializable
