/*
 * Fetches lists of followed authors from the API and passes the parsed AuthorResponse lists to the
 * attached NovelListView. loadAllFollows checks the status code itself and shows a loading
 * indicator depending on its type argument. loadUserFollows instead relies on
 * subscribeBaseResponse, which takes a separate callback for status codes. Both decode the
 * response's data field as a JSON list through Gson2Json with a TypeToken, and both send a 403 to
 * onLoginInvalid.
 */
package com.solrelin.ui.me.myfollow

import android.annotation.SuppressLint
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AuthorFollowPresenter : MvpPresenter<NovelListView<AuthorResponse>>() {

    /**
     * 作者关注
     */
    @SuppressLint("CheckResult")
    fun loadAllFollows(page: Int, size: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2)
                        .getAllFollow(CollectListRequest(size, page))
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                {
                    // The cast assumes the stream emits BaseResponseInfo. A 200 parses data, a 403
                    // reports an expired login, and any other code makes no call on the view.
                    val info = it as BaseResponseInfo
                    if (info.status_code == 200) {
                        val list = Gson2Json.instance.fromJsonList<AuthorResponse>(info.data, object : TypeToken<List<AuthorResponse>>() {}.type)
                        if (list != null) {
                            // hideLoading pairs with the showLoading in the last callback, so both
                            // run only when type is "loading".
                            if (type == "loading") {
                                attachedView?.hideLoading()
                            }
                            attachedView?.showData(list)
                        }
                    } else if (info.status_code == 403) {
                        attachedView?.onLoginInvalid()
                    }
                },
                { t ->
                    attachedView?.hideLoading()
                    // A 403 ApiException is reported as login expiry, and any other failure shows
                    // its message; loading is hidden in both cases.
                    if (t is ApiException && t.code == 403) {
                        attachedView?.onLoginInvalid()
                    } else {
                        attachedView?.showError(t?.message, "")
                    }
                },
                {
                },
                {
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                })
    }


    /**
     * 用户关注的作者列表
     */
    @SuppressLint("CheckResult")
    fun loadUserFollows(userId: String, page: Int, size: Int) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService()
                        .getUserFollowList(userId, size, page),
                {
                    // getUserFollowList takes size before page, the same order as
                    // CollectListRequest(size, page) above. The parsed list goes straight to
                    // showData.
                    val list = Gson2Json.instance.fromJsonList<AuthorResponse>(it.data, object : TypeToken<List<AuthorResponse>>() {}.type)
                    attachedView?.showData(list)
                },
                {
                    attachedView?.showError(it ?: "", "")
                },
                { code, msg ->
                    if (code == 403) {
                        attachedView?.onLoginInvalid()
                    }

                }
        )

    }

}
