/*
 * Requests one page of push records from API service 2, checks and unwraps the response, and
 * passes the parsed list to the attached NovelListView. The stream is tied to the view's
 * lifecycle. Errors go through HttpResultFunction before they reach the error callback. The
 * loading indicator is shown only when the page type is "loading", but success hides it every
 * time.
 */
package com.solrelin.ui.me.message.pushdetail

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.PushDetailBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView

class PushDetailPresenter : MvpPresenter<NovelListView<PushDetailBean>>() {

    fun loadPushList(rows: Int, page: Int, page_type: String) {
        RetrofitApi.instance.getApiService(2).getPushList(
                CollectListRequest(page, rows))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val info = it as BaseResponseInfo
                    // The TypeToken keeps the element type, which generic erasure would otherwise
                    // lose, so Gson builds PushDetailBean objects rather than maps.
                    val list = Gson2Json.instance.fromJsonList<PushDetailBean>(
                            info.data, object : TypeToken<List<PushDetailBean>>() {}.type)
                    // hideLoading runs even when onSubscribe did not show the indicator, for
                    // example on a refresh.
                    attachedView?.hideLoading()
                    attachedView?.showData(list)
                }, {
                    // The error details are dropped. The view gets empty message and type strings.
                    attachedView?.showError("", "")
                }, {}, onSubscribe = {
                    if (page_type == "loading") {
                        attachedView?.showLoading()
                    }
                })
    }
}
