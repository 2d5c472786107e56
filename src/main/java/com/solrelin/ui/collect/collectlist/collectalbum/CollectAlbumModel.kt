/*
 * Builds request bodies for listing collected albums and for removing them, and returns the
 * Retrofit Observables from API service 2 without subscribing. CollectAlbumPresenter adds result
 * checking and lifecycle binding, then subscribes.
 */
package com.solrelin.ui.collect.collectlist.collectalbum

import com.solrelin.data.entity.request.AlbumIdList
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class CollectAlbumModel {
    companion object {
        fun create(): CollectAlbumModel {
            return CollectAlbumModel()
        }
    }

    /**
     * limit and skip are copied onto the request unchanged, so any paging arithmetic is up to the
     * caller.
     */
    fun fetchCollectAlbums(limit: Int, skip: Int): Observable<BaseResponseInfo> {
        val collectRequest = CollectListRequest()
        collectRequest.limit = limit
        collectRequest.skip = skip
        return RetrofitApi.instance.getApiService(2).getCollectAlbumList(collectRequest)
    }

    fun deleteCollectAlbums(movies: String): Observable<BaseResponseInfo> {
        val deleteAlbumsRequest = AlbumIdList()
        deleteAlbumsRequest.idList = movies
        return RetrofitApi.instance.getApiService(2).deleteCollectAlbum(deleteAlbumsRequest)
    }
}
