/*
 * Loads the search screen's data from the API and passes the parsed results to the attached
 * SearchView. For hot tags, it passes them to a callback the caller supplies instead. Each method
 * builds an Rx request and hands it to a CommonUtils subscribe helper with a success and a failure
 * callback. The success callback turns the JSON string in the response's data field into a typed
 * list with Gson2Json and a TypeToken. No fields are kept here, and attachedView may be null, so
 * every view call goes through a safe call.
 */
package com.solrelin.ui.search

import com.dbflow5.isNotNullOrEmpty
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.HotSearchTag
import com.solrelin.data.entity.SearchRanking
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.BaseResult
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ReportListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import java.net.URLDecoder

class SearchPresenter : MvpPresenter<SearchView>() {

    /**
     * page counts from zero and becomes an offset of page times size, so page 2 with size 10 asks
     * for 10 movies after skipping the first 20.
     */
    fun loadHotMovies(page: Int = 0, size: Int = 10) {
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService(2).hotMovies(size, page * size).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                onNext = {
                    val type = object : TypeToken<List<MovieBaseInfoBean>>() {}
                    val list: List<MovieBaseInfoBean>? = Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data, type.type)
                    if (null != list && !list.isEmpty()) attachedView?.showHotMovies(list) else attachedView?.detach()
                },
                onError = {
                    if (it is ApiException && it.code == 1002) {
                        // An ApiException with code 1002 goes to showLoginExpired and returns
                        // early, so the generic showMessage below is not reached for it.
                        attachedView?.showLoginExpired(it.msg!!)
                        return@subscribeWithCallbacks
                    }
                    attachedView?.showMessage(if (it is ApiException) it.msg ?: ""
                    else "未知错误")
                })
    }

    /**
     * The parsed tag list, typed as nullable, goes only to the caller's callback and never to the
     * view, while failures go to the view's showError with the throwable.
     */
    fun loadHotTags(callback: (List<HotSearchTag>?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().getSearchHotTag(), {
            val type = object : TypeToken<List<HotSearchTag>>() {}
            val list: List<HotSearchTag>? = Gson2Json.instance.fromJsonList(it.data, type.type)
            callback(list)
        }, {
            attachedView?.showError(it)
        })
    }

    /**
     * Failures here are only logged and printed, so the view gets no error call for a failed
     * ranking request.
     */
    fun loadSearchRanking() {
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2).getSearchRanking()
                        .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResult<String>>()),
                onNext = { bean ->
                    if (bean.data.isNotNullOrEmpty()) {
                        // The ranking data comes URL-encoded, so it is decoded as UTF-8 before
                        // JSON parsing; null or empty data skips this block and the view is not
                        // called.
                        val str = URLDecoder.decode(bean.data, "utf-8")
                        val type: TypeToken<List<SearchRanking>> = object : TypeToken<List<SearchRanking>>() {}
                        val list: List<SearchRanking> = Gson2Json.instance.fromJsonList(str, type.type)
                        attachedView?.showRanking(list)
                    }
                },
                onError = {
                    Logger.logError(it?.message)
                    it?.printStackTrace()
                })
    }

    /**
     * Unlike loadHotMovies, page is passed to the service as is rather than multiplied by size,
     * and an empty or null list leads to detach instead of showHotReports.
     */
    fun loadHotReport(page: Int, size: Int) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService().getHotReport(page, size),
                onSuccess = {
                    val type = object : TypeToken<List<ReportListBean>>() {}
                    val list: List<ReportListBean>? = Gson2Json.instance.fromJsonList(it.data, type.type)
                    if (null != list && !list.isEmpty()) attachedView?.showHotReports(list) else attachedView?.detach()
                },
                onFail = {
                    attachedView?.showError()
                })
    }

}
