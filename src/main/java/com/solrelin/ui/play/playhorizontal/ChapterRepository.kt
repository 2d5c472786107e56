/*
 * Sends requests for a chapter's picture list and for a movie's chapter list. It returns the
 * service's RxJava Observables as they are, so subscribers choose the threading and the error
 * handling.
 */
package com.solrelin.ui.play.playhorizontal

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.ChapterRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class ChapterRepository : BaseModel() {
    fun loadPicList(movieId: Int, chapterId: Int, operaType: Int, isBuy: Int, autoPay: Int): Observable<BaseResponseInfo> {
        // Both ids are always set as strings, even when one is zero. This differs from the
        // playroll version, which sends only one of them.
        val request = ChapterRequest().apply {
            this.chapter_id = chapterId.toString()
            this.opera_type = operaType
            this.movies_id = movieId.toString()
            this.is_buy = isBuy
            this.auto_pay = autoPay
        }
        return RetrofitApi.instance.getApiService(2).getPicList(request)
    }

    fun loadChapterList(movieId: Int): Observable<BaseResponseInfo> =
        RetrofitApi.instance.getApiService(2).getChapterList(movieId)

    companion object {
        fun create(): ChapterRepository = ChapterRepository()
    }
}
