/*
 * Requests a movie's reading data from the API, runs it through ResultCheckFunction, and parses
 * the response data into ReadingData with Gson. On success the callback gets status 1; on failure
 * it gets status 0, no data, and the error message or "网络异常". Before the request it looks up the
 * chapter ID of the latest local read record.
 */
package com.solrelin.ui.dialog.movie_reading

import com.solrelin.base.CommonUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.ReadingData
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

/**
 * 阅读数据加载器
 */
class ReadingDataLoader {

    /**
     * 加载阅读数据
     * @param movieId 电影ID
     * @param callback 数据加载回调 (状态码, 消息, 数据)
     * 状态码: 0=失败, 1=成功
     */
    fun loadReadingData(movieId: Int, callback: (Int, String, ReadingData?) -> Unit) {
        // 查询本地阅读记录
        val cacheChapterId = findCachedReading(movieId)
        
        // 从网络加载数据
        CommonUtils.subscribeBaseResponse(
            RetrofitApi.instance.getApiService(2).getDialogReadingData(movieId.toString()).map(ResultCheckFunction()),
            { response ->
                val readingData = Gson2Json.instance.fromJson(response.data, ReadingData::class.java)
                // A null server message is replaced with an empty string, so the callback's
                // message is never null.
                callback(
                    1,
                    response.message ?: "",
                    readingData
                )
            },
            { message ->
                callback(0, message ?: "网络异常", null)
            }
        )
    }

    /**
     * 查找缓存的阅读记录
     * @return 缓存的章节ID，如果没有则返回null
     */
    private fun findCachedReading(movieId: Int): Int? {
        // Null when DBTool has no latest read record for this movie.
        return DBTool.instance.findLatestRead(movieId)?.chapterId
    }
}
