/*
 * Fetches download data for a movie's chapters, parses the response data into Works for onSuccess,
 * and forwards failures to onError, logging them with a fallback message when null.
 */
package com.solrelin.ui.download

import com.solrelin.base.CommonUtils
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

class WorksRepository {

    fun downloadWorks(movieID: String, chapterIDs: String, onSuccess: (Works) -> Unit, onError: (String?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().downloadData(movieID, chapterIDs), { data ->
            val works = Gson2Json.instance.fromJson(data.data, Works::class.java)
            onSuccess.invoke(works)
        }, { error ->
            onError.invoke(error)
            Logger.logError(error ?: "网络异常")
        })
    }
}
