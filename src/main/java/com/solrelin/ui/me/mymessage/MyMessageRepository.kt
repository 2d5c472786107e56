/*
 * Builds request objects for the inbox and sends them through API service 2, returning the
 * Observables unsubscribed for the caller to run. loadMessages pages the message list by skip and
 * limit, and markSolved sets the solve state for a string of ids. Factory.create returns a new
 * instance on each call.
 */
package com.solrelin.ui.me.mymessage

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.request.SolveOperaRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class MyMessageRepository : BaseModel() {

    /**
     * skip is the number of items already loaded and limit is the page size; both are copied into
     * a CollectListRequest.
     */
    fun loadMessages(skip: Int, limit: Int): Observable<BaseResponseInfo> {
        val request = CollectListRequest()
        request.limit = limit
        request.skip = skip
        return RetrofitApi.instance
                .getApiService(2)
                .getMyMessage(request)
    }

    /**
     * ids is sent as given, e.g. "12," from the activity; type becomes isSolve, where 1 means
     * solved and 0 unsolved.
     */
    fun markSolved(ids: String, type: Int): Observable<BaseResponseInfo> {
        val request = SolveOperaRequest()
        request.ids = ids
        request.isSolve = type
        return RetrofitApi.instance
                .getApiService(2)
                .solveOpera(request)
    }

    companion object Factory {
        fun create(): MyMessageRepository {
            return MyMessageRepository()
        }
    }
}
