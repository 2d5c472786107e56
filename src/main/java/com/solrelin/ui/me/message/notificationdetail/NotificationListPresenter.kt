/*
 * Fetches one page of the user's notifications and delivers the parsed list to a NovelListView.
 * The sign string links the loading indicator to the request: only "loading" shows it on subscribe
 * and hides it on success, so a request with any other sign runs without the indicator. Errors
 * hide the indicator whatever the sign, then report an empty error.
 */
package com.solrelin.ui.me.message.notificationdetail

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.NotificationListBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class NotificationListPresenter : MvpPresenter<NovelListView<NotificationListBean>>() {

    fun loadNotifications(pageSize: Int, page: Int, sign: String) {
        val result = RetrofitApi.instance.getApiService(2)
            .myNotification(CollectListRequest(page, pageSize))
            .map(ResultCheckFunction()) //请求结果统一处理，主要处理接口返回的code
        result.compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks(
                onNext = {
                    val info = it as BaseResponseInfo
                    val collect = Gson2Json.instance
                        .fromJsonList<NotificationListBean>(
                            info.data,
                            object : TypeToken<List<NotificationListBean>>() {}.type
                        )
                    if (sign == "loading") {
                        // The indicator is hidden only when onSubscribe showed it. The error path
                        // hides it whatever the sign.
                        attachedView?.hideLoading()
                    }
                    attachedView?.showData(collect)
                },
                onError = {
                    attachedView?.hideLoading()
                    attachedView?.showError("", "")
                },
                onComplete = { },
                onSubscribe = {
                    if (sign == "loading") {
                        // Runs when the request is subscribed, before any result arrives, so the
                        // indicator appears for the whole call.
                        attachedView?.showLoading()
                    }
                }
            )
    }


}
