/*
 * Loads one page of an author's fans for a NovelListView. loadFans sends an AutFansRequest, checks
 * the result, binds the stream to the view's lifecycle and maps errors. It then parses the
 * response data into AuthorFansBean items and hands them to showData. The loading state is hidden
 * on both success and failure.
 */
package com.solrelin.ui.me.fanslist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AutFansRequest
import com.solrelin.data.entity.response.AuthorFansBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class FansListPresenter : MvpPresenter<NovelListView<AuthorFansBean>>() {
    fun loadFans(page: Int, rows: Int, authorId: Int, type: String) {
        RetrofitApi.instance.getApiService(2)
            .getFansList(AutFansRequest(authorId, rows, page))
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks(onNext = { result->
                val info = result as BaseResponseInfo
                val dataList=Gson2Json.instance.fromJsonList<AuthorFansBean>(info.data, object :
                    TypeToken<List<AuthorFansBean>>(){}.type)
                attachedView?.hideLoading()
                attachedView?.showData(dataList)

            }, onError = {
                attachedView?.hideLoading()
                if (it is ApiException && it.code == 1002) {
                    // Error code 1002 is routed to the login-expired path; msg!! throws if that
                    // exception carries no message.
                    attachedView?.showLoginExpired(it.msg!!)
                } else {
                    // Every other failure reaches the view with an empty message and an empty
                    // code.
                    attachedView?.showError("", "")
                }

            }, onComplete = {
            }, onSubscribe = {
                if (type=="loading"){
                    // Only the "loading" type shows a spinner at subscribe time; other types leave
                    // the view's current state as it is.
                    attachedView?.showLoading()
                }
            })
    }

}
