/*
 * Chooses a history endpoint on API service 2 by tab number and builds a removal request. Callers
 * subscribe to the returned Observables.
 */
package com.solrelin.ui.collect.history

import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.request.DeleteMoviesRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class HistoryModel {
    companion object {
        fun create(): HistoryModel {
            return HistoryModel()
        }
    }

    fun fetchHistory(limit: Int, skip: Int, tab: Int): Observable<BaseResponseInfo> {
        // Tab 0 calls novelHistoryList, tab 1 calls getHistoryList, and any other value calls
        // getVideoHistory. Each call passes its arguments to CollectListRequest as (skip, limit).
        return if (tab == 0) {
            RetrofitApi.instance.getApiService(2).novelHistoryList(CollectListRequest(skip, limit))
        } else if (tab == 1) {
            RetrofitApi.instance.getApiService(2).getHistoryList(CollectListRequest(skip, limit))
        } else {
            RetrofitApi.instance.getApiService(2).getVideoHistory(CollectListRequest(skip, limit))
        }
    }

    /**
     * movies is wrapped as-is in DeleteMoviesRequest.
     */
    fun deleteHistory(movies: String): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2).deleteHistory(DeleteMoviesRequest(movies))
    }

}
