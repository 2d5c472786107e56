/*
 * Builds request objects for the comment endpoints and returns the RxJava Observables from the API
 * service. It does not subscribe or check results, so callers decide threading, error mapping and
 * parsing. Every method fills a request and goes through RetrofitApi.instance.getApiService(2).
 * The class holds no state, so a new instance per call, as CommentPresenter creates, behaves the
 * same as a shared one.
 */
package com.solrelin.ui.moviedetail.comment

import com.solrelin.data.entity.request.AdmireCountRequest
import com.solrelin.data.entity.request.CommentDetailRequest
import com.solrelin.data.entity.request.CommentRequest
import com.solrelin.data.entity.request.LikeCommentRequest
import com.solrelin.data.entity.request.ReportCommentRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class CommentModel {

    companion object {

        fun createModel() : CommentModel {
            return CommentModel()
        }
    }

    /**
     * Arguments come in as skip before limit, while CommentPresenter.loadComments takes limit
     * before skip and swaps them when calling; keep both orders in mind when editing either side.
     */
    fun getComments(movies_id:Int,skip:Int,limit:Int,order:String): Observable<BaseResponseInfo> {
        val request = CommentRequest()
        request.limit = limit
        request.movies_id = movies_id
        request.order = order
        request.skip = skip
        return RetrofitApi.instance.getApiService(2).getComment(request)
    }

    fun getCommentDetail(comment_id:Int,skip:Int,limit:Int,order:String): Observable<BaseResponseInfo> {
        val request = CommentDetailRequest()
        request.limit = limit
        request.comment_id = comment_id
        request.order = order
        request.skip = skip
        return RetrofitApi.instance.getApiService(2).commentDetail(request)
    }

    /*
       点赞
     */
    fun likeComment2( movie_id: Int): Observable<BaseResponseInfo> {
        // The value is placed in the request's comment_id field.
        val request = LikeCommentRequest(comment_id = movie_id)
        return RetrofitApi.instance.getApiService(2).likeComment(request)
    }

    /*
        举报
     */
    fun reportComment2( comment_id: Int): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2).reportComment(ReportCommentRequest(comment_id))
    }

    /**
     * Sends the same request type as likeComment2, so the two differ only in which service method
     * receives it.
     */
    fun deleteLikeComment2( comment_id: Int): Observable<BaseResponseInfo> {
        val request = LikeCommentRequest(comment_id = comment_id)
        return RetrofitApi.instance.getApiService(2).deleteLikeComment(request)
    }

    /*
        赞赏
     */
    fun admireComment(id: Int): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2).admireCount(AdmireCountRequest(id))
    }

    fun getAdmireGift2(): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2).getAdmireGift()
    }



}
