/*
 * Builds the request objects for a keyword search, a movie URL report and guess-like suggestions.
 * It returns the API service's Observables without subscribing to them or checking results;
 * SearchResultPresenter adds result checks, lifecycle binding and error fallback.
 */
package com.solrelin.ui.search.searchresult

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.ReportMovieRequest
import com.solrelin.data.entity.request.SearchRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class SearchResultModel : BaseModel() {

    /**
     * limit is the number of results to return and skip how many to pass over, so the third page
     * of 20 results uses skip 40.
     */
    fun searchMovies(key: String, limit: Int, skip: Int): Observable<BaseResponseInfo> {
        val r = SearchRequest()
        r.keyword = key
        r.limit = limit
        r.skip = skip
        return RetrofitApi.instance.getApiService(2).searchMovie(r)
    }

    fun reportMovie2(url: String): Observable<BaseResponseInfo> {
        val reportMovieRequest = ReportMovieRequest()
        reportMovieRequest.movie_url = url
        return RetrofitApi.instance.getApiService(2).reportMovie(reportMovieRequest)
    }

    fun guessLike2(): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2).guessLike()
    }

    companion object Factory {
        fun create(): SearchResultModel {
            return SearchResultModel()
        }
    }

}
