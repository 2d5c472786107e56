/*
 * Requests author data from the API service and turns each response's data JSON into entities with
 * Gson2Json. Author info and follow requests pass through ResultCheckFunction, are bound to the
 * view lifecycle and recover errors through HttpResultFunction, then report to attachedView.
 * Recommendation and chat requests report instead to callbacks supplied by the caller. Every view
 * call goes through attachedView?, so a result that arrives with no view attached is dropped.
 */
package com.solrelin.ui.authorpage

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.AuthorIdRequest
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.response.AuthorInfoResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.DataA
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

class AuthorPresenter : MvpPresenter<AuthorView>() {

    /**
     * Each outcome ends in exactly one of showAuthorInfo, detach, showLoginExpired or showError on
     * the attached view.
     */
    fun loadAuthorInfo(authorId: Int) {
        // Because onErrorResumeNext comes after the map, failures raised by ResultCheckFunction
        // also reach HttpResultFunction.
        val observable = RetrofitApi.instance.getApiService(2).getAuthorInfo(AuthorIdRequest(authorId))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable, {
            val info = it as BaseResponseInfo
            val authorInfo = Gson2Json.instance.fromJson(info.data, AuthorInfoResponse::class.java)
            if (authorInfo != null) {
                attachedView?.showAuthorInfo(authorInfo)
            } else {
                // When fromJson yields null, the view is detached rather than shown an error.
                attachedView?.detach()
            }
        }, {
            // For an ApiException, codes 1002 and 704 get their own handling. Any other code shows
            // the server message and code.
            when (it) {
                is ApiException -> {
                    if (it.code == 1002) {
                        attachedView?.showLoginExpired(it.msg!!)
                    } else if (it.code == 704) {
                        attachedView?.showError("该作者失联了", "704")
                    } else {
                        attachedView?.showError(it.msg ?: "", it.code.toString())
                    }
                }
                else -> {
                    // Errors that are not ApiException carry no message or code to the view.
                    attachedView?.showError("", "")
                }
            }
        }, {}, { })
    }

    /**
     * Builds the request from type and authorId, then uses the same check, lifecycle and error
     * chain as loadAuthorInfo.
     */
    fun followAuthor2(type: Int, authorId: Int) {
        val requestBody = FollowUserRequest()
        requestBody.type = type
        requestBody.authorId = authorId
        val observable = RetrofitApi.instance.getApiService(2).followAuthor(requestBody)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction())

        // showResult is called only on success; failures show an error.
        CommonUtils.subscribeWithCallbacks(observable, {
            val info = it as BaseResponseInfo
            val resultMessage = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
            attachedView?.showResult(resultMessage)
        }, { attachedView?.showError(it.message, "") })
    }

    fun loadRecommendList(authorId: Int, callback: (List<DataA>?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService(2).getAuthorRecommendList(authorId),
                fun(it: BaseResponseInfo) {
                    if (it.data != null) {
                        // The anonymous TypeToken subclass keeps the List<DataA> element type at
                        // runtime, so the list holds DataA objects.
                        val list = Gson2Json.instance.fromJsonList<DataA>(it.data, object : TypeToken<List<DataA>>() {}.type)
                        callback.invoke(list)
                    } else {
                        // Missing data and a failed request both hand null to the callback, so
                        // callers cannot tell them apart.
                        callback.invoke(null)
                    }
                }, fun(it: String?) {
            callback.invoke(null)
            Logger.logError(it)
        })
    }

    /**
     * The callback receives the server's message, a fixed fallback text when data is null, or the
     * failure text, which may itself be null.
     */
    fun sendChatContent2(content: String, userId: String, callback: (String?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService(2).sendChatContent(content, userId),
                fun(it: BaseResponseInfo) {
                    if (it.data != null) {
                        val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        callback.invoke(resultMessage.message)
                    } else {
                        callback.invoke("网络迷路了")
                    }
                }, fun(it: String?) {
            callback.invoke(it)
            Logger.logError(it)
        })
    }
}
