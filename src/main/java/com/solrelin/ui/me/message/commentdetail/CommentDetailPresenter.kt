/*
 * Loads comment likes or comment replies, or posts a reply, through one Retrofit and RxJava chain,
 * then hands the parsed results to the attached CommentDetailView. The two load methods call the
 * view in a fixed order: getAttachedView on subscribe, isAttached before any result or error, then
 * the list method or an error method. sendComment2 skips those status calls and reports only
 * through showSendResult or showMessage.
 */
package com.solrelin.ui.me.message.commentdetail

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.SendCommentRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CommentLikeBean
import com.solrelin.data.entity.response.CommentReplyBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class CommentDetailPresenter : MvpPresenter<CommentDetailView>(){

    /**
     * The subscribe callback calls getAttachedView first, so the view is in its loading state
     * while the request runs. On success, info.data is parsed as a JSON list of CommentLikeBean.
     */
    fun loadCommentLikes() {
        RetrofitApi.instance.getApiService(2).getCommentLike().map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()).subscribeWithCallbacks({ result ->
            val info = result as BaseResponseInfo
            val likes = Gson2Json.instance.fromJsonList<CommentLikeBean>(info.data, object : TypeToken<List<CommentLikeBean>>() {}.type)
            attachedView?.isAttached()
            attachedView?.showLikeList(likes)
        }, { e ->
            attachedView?.isAttached()
            // isAttached runs before this branch, so the view leaves its loading state on every
            // failure. An ApiException with code 1002 goes to showLoginExpired with its message.
            // Other codes and non-API errors both end in showError with empty strings.
            if (e is ApiException){
                if (e.code==1002){
                    attachedView?.showLoginExpired(e.msg!!)
                }else{
                    attachedView?.showError("","")
                }
            }else{
                attachedView?.showError("","")
            }

        }, {}, { d ->
            attachedView?.getAttachedView()
        })
    }

    fun loadCommentReplies() {
        RetrofitApi.instance.getApiService(2).getCommentReply().map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()).subscribeWithCallbacks({ result ->
            val info = result as BaseResponseInfo
            val likes = Gson2Json.instance.fromJsonList<CommentReplyBean>(info.data, object : TypeToken<List<CommentReplyBean>>() {}.type)

            attachedView?.isAttached()
            attachedView?.showReplyList(likes)
        }, { e ->
            attachedView?.isAttached()
            if (e is ApiException){
                if (e.code==1002){
                    attachedView?.showLoginExpired(e.msg!!)
                }else{
                    attachedView?.showError("","")
                }
            }else{
                attachedView?.showError("","")
            }
        }, {}, { d ->
            attachedView?.getAttachedView()
        })
    }

    /**
     * Builds a SendCommentRequest from the three arguments, and a success parses info.data as one
     * ResultMessage. A failure shows the ApiException message, or an empty string when that
     * message is null, or a fixed fallback text for any other error.
     */
    fun sendComment2(movieId: Int, replyId: Int, comment: String) {
        val request = SendCommentRequest()
        request.movies_id = movieId
        request.reply_id = replyId
        request.comments = comment
        RetrofitApi.instance.getApiService(2).sendComment(request).map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()).subscribeWithCallbacks({ result ->
            val info = result as BaseResponseInfo
            val message = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
            attachedView?.showSendResult(message)
        }, { e -> attachedView?.showMessage(if (e is ApiException) (e.msg ?: "") else "未知错误") })
    }
}
