/*
 * Picks the API call for one page of collected items. cType 4 uses the video list and any other
 * value uses the general list. Both calls go through API service 2.
 */
package com.solrelin.ui.collect.collectlist

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class CollectRepository : BaseModel() {

    fun fetchCollectList(offset: Int, limit: Int, cType: Int): Observable<BaseResponseInfo> {
        // collect type 4 is the video collection
        return if (cType == 4) {
            RetrofitApi.instance.getApiService(2).getVideoCollectList(CollectListRequest(offset, limit))
        } else RetrofitApi.instance.getApiService(2).getCollectList(
            CollectListRequest(offset, limit)
        )
    }

    companion object {
        /**
         * The getter builds a new repository on each access, so callers never share an instance.
         */
        val instance: CollectRepository
            get() = CollectRepository()
    }
}
