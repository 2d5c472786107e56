/*
 * Loads one page of an author's state entries into the attached list view, using the same request,
 * check, lifecycle-binding and parse chain as the movie presenter but decoding UserStateBean
 * items. Any type other than "loading" skips the spinner, and the spinner is hidden again on every
 * result or error.
 */
package com.solrelin.ui.authorpage.movieandstate

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AutStateRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.UserStateBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AuthorStatePresenter : MvpPresenter<NovelListView<UserStateBean>>() {


    fun loadAuthorState(authorId: Int, page: Int, pageSize: Int, type: String) {
        RetrofitApi
            .instance.getApiService(2)
            .getAuthorState(AutStateRequest(authorId, pageSize, page))
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks(onNext = {
                val stateList = Gson2Json.instance.fromJsonList<UserStateBean>((it as BaseResponseInfo).data, object : TypeToken<List<UserStateBean>>() {}.type)
                attachedView?.hideLoading()
                stateList?.let {
                    attachedView?.showData(stateList)
                }
            }, onSubscribe = {
                if (type == "loading") {
                    attachedView?.showLoading()
                }
            }, onError = {
                attachedView?.hideLoading()
                if (it is ApiException) {
                    // Only code 1002 gets a reaction, the login-expired prompt with the server
                    // message; any other ApiException just leaves the spinner hidden. Errors of
                    // other types get a generic error with an empty title and message.
                    when (it.code) {
                        1002 -> attachedView?.showLoginExpired(it.msg!!)
                    }
                } else {
                    attachedView?.showError("", "")
                }
            }, onComplete = {})
    }
}
