/*
 * Defines how the download screen loads its data, with results delivered through callbacks instead
 * of return values.
 */
package com.solrelin.ui.download

interface DownloadDataSource {

    // 加载本地作品
    fun loadLocalWorks(onSuccess: (List<MovieCache>) -> Unit, type: Int)

    // 获取推荐列表数据
    fun fetchRecommendations(limit: Int, onSuccess: (List<RecommendDownload>) -> Unit, onError: (String?) -> Unit)
}
