/*
 * A lazily created singleton that wraps the request-movie call and returns the service Observable
 * unchanged, so callers choose threads and subscribe.
 */
package com.solrelin.ui.reportmovie

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

/**
 * 求片相关请求
 */
class ReportMovieApi private constructor() {

    /**
     * 求片：search_id 为求片条目的 id
     */
    fun requestMovie(searchId: Int): Observable<BaseResponseInfo> =
        RetrofitApi.instance.getApiService(2).requestMovieHasExit(searchId)

    companion object {
        val instance: ReportMovieApi by lazy { ReportMovieApi() }
    }
}
