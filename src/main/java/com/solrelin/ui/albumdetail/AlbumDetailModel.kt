/*
 * Builds a collect-album request from the given type and topic id and hands it to the API service.
 * It holds no state, so each presenter call can use a fresh instance from the factory.
 */
package com.solrelin.ui.albumdetail

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.CollectAlbumRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi

import io.reactivex.Observable

class AlbumDetailModel : BaseModel() {

    fun collectAlbum2(type: Int, topicId: Int): Observable<BaseResponseInfo> {
        val albumRequest = CollectAlbumRequest()
        albumRequest.topicId = topicId
        albumRequest.type = type
        return RetrofitApi.instance.getApiService(2).collectAlbum(albumRequest)
    }

    companion object Factory {
        fun newInstance(): AlbumDetailModel = AlbumDetailModel()
    }
}
