/*
 * Builds the feedback-submit request and the question-type request against API service 2. It
 * returns the resulting Observables unsubscribed, so the presenter adds result checking, lifecycle
 * binding and error mapping before anything runs.
 */
package com.solrelin.ui.me.feedback

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.FeedBackRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class FeedBackModel : BaseModel() {
    fun sendFeedBack2(
        content: String,
        contact: String,
        image: String,
        questionId: Int
    ): Observable<BaseResponseInfo> {
        // Copies each argument into a fresh FeedBackRequest. No validation happens here; the
        // activity checks text length and type beforehand.
        val request = FeedBackRequest()
        request.content = content
        request.contact = contact
        request.image = image
        request.questionId = questionId
        return RetrofitApi.instance.getApiService(2)
            .sendFeedBack(request)
    }

    fun fetchFeedBackItems(): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2)
            .feedBackItem()
    }

    companion object {
        fun newInstance(): FeedBackModel {
            return FeedBackModel()
        }
    }
}
