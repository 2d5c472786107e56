/*
 * Sends requests for a chapter's picture list and for a movie's chapter list. It returns the
 * service's RxJava Observables unchanged.
 */
package com.solrelin.ui.play.playroll

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.ChapterRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class ChapterRepository : BaseModel() {
    fun loadPicList(movieId: Int, chapterId: Int, operaType: Int, isBuy: Int, autoPay: Int): Observable<BaseResponseInfo> {
        val request = ChapterRequest().apply {
            // A nonzero chapter id takes precedence, and in that case no movie id is sent. For
            // example, movieId 7 with chapterId 0 sends movies_id "7" and no chapter_id.
            if (chapterId != 0) {
                this.chapter_id = chapterId.toString()
            } else {
                this.movies_id = movieId.toString()
            }
            this.opera_type = operaType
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
