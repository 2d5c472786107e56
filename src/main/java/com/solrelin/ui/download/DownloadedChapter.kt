package com.solrelin.ui.download

/*
* 已下载的作品信息
* */
data class DownloadedChapter(
        var name: String,
        var id: Int,
        var isReading: Int
)
