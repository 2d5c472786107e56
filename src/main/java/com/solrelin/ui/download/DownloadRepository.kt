/*
 * Builds the download screen's data from two sources. Local works come from the database and are
 * checked against their resource directories on disk. Recommendations come from a network request
 * whose payload is parsed with Gson. Neither method returns a value; results arrive only through
 * the callbacks.
 */
package com.solrelin.ui.download

import com.solrelin.util.getResourceDir
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.net.RetrofitApi
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import com.solrelin.util.SystemUtils
import java.io.File

/**
 * 主要用于获取本地已下载的作品和推荐下载内容
 */
class DownloadRepository : DownloadDataSource {
    override fun loadLocalWorks(onSuccess: (List<MovieCache>) -> Unit, type: Int) {
        val resultWorks = DBTool.instance.queryWorks(true, type)
        val localWorks = mutableListOf<MovieCache>()
        if (!resultWorks.isNullOrEmpty()) {
            resultWorks.forEach { works ->
                val workDir = getResourceDir(works.type, works.worksId).toString()
                // Stays empty when the directory is missing, so that entry shows no size.
                var cacheSize = ""
                val file = File(workDir)
                if (file.exists()) {
                    cacheSize = SystemUtils.getFileSize(file)
                } else {
                    // A work whose directory is gone is deleted from the database, yet it is still
                    // added to this call's list below.
                    DBTool.instance.deleteWorks(mutableListOf(works.worksId))
                }
                val localManga = MovieCache(works.worksName, works.worksId, works.coverUrl, cacheSize, works.totalCount.toString(), works.readingIndex, type = works.type)
                localWorks.add(localManga)
            }
        }
        // Runs synchronously, with an empty list when the query returns null or nothing.
        onSuccess(localWorks)
    }

    override fun fetchRecommendations(limit: Int, onSuccess: (List<RecommendDownload>) -> Unit, onError: (String?) -> Unit) {
        // Each response is mapped through ResultCheckFunction before its data field is parsed, and
        // an anonymous TypeToken keeps the element type for Gson.
        RetrofitApi.instance.getApiService().getRecommendDownload(limit)
                .map(ResultCheckFunction())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    val recommendedList: List<RecommendDownload> = Gson2Json.instance.fromJsonList(baseResponseInfo.data, object : TypeToken<List<RecommendDownload>>() {

                    }.type)
                    onSuccess(recommendedList)
                }, { throwable ->
                    throwable?.printStackTrace()
                    Logger.logError(throwable?.message)
                    // The message can be null, hence the nullable String in onError.
                    onError(throwable?.message)
                })
    }
}
