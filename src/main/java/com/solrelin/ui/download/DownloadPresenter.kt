/*
 * Forwards recommendation and local-cache requests to a DownloadRepository created on first use,
 * passing callers' callbacks through.
 */
package com.solrelin.ui.download

class DownloadPresenter {

    private val model: DownloadDataSource by lazy { DownloadRepository() } //代理

    fun fetchRecommendDownloads(index: Int, onSuccess: (List<RecommendDownload>) -> Unit, onError: (String?) -> Unit) {
        model.fetchRecommendations(
                index,
                onSuccess,
                onError
        )
    }

    /**
     * Cache loading has no error callback; index defaults to 0.
     */
    fun fetchMovieCaches(index: Int = 0, onSuccess: (List<MovieCache>) -> Unit) {
        model.loadLocalWorks(
                onSuccess,
                index
        )
    }
}
