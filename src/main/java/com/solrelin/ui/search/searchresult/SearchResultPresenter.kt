/*
 * Runs the search result screen's requests: keyword search, movie report, guess-like suggestions
 * and hot movies, delivering parsed results to SearchResultView. Each of these chains maps the
 * response through ResultCheckFunction, binds it to the view's lifecycle and falls back to
 * HttpResultFunction on error before CommonUtils subscribes. A fresh SearchResultModel is created
 * per call. loadSearchConfig differs: it reports to a caller's callback rather than the view.
 */
package com.solrelin.ui.search.searchresult

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.SearchConfig
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.SearchGuessUBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class SearchResultPresenter : MvpPresenter<SearchResultView>() {
    /**
     * The callback gets true with the parsed config on success and false with null on any failure,
     * so callers should check the flag before using the config.
     */
    fun loadSearchConfig(key: String, callback: (success: Boolean, config: SearchConfig?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().getSearchConfig(key), {
            val config = Gson2Json.instance.fromJson(it.data, SearchConfig::class.java)
            callback(true, config)
        }, {
            callback(false, null)
        })
    }

    /**
     * mode governs the loading indicator: only "loading" shows it when the request starts and
     * hides it on success, while errors hide it in every mode. The four callbacks are passed by
     * position, the third being empty.
     */
    fun search(key: String, limit: Int, skip: Int, mode: String) {
        CommonUtils.subscribeWithCallbacks(SearchResultModel.create().searchMovies(key, limit, skip)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                {
                    val type: TypeToken<List<MovieBaseInfoBean>> = object : TypeToken<List<MovieBaseInfoBean>>() {}
                    val list: List<MovieBaseInfoBean> = Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data, type.type)
                    if (mode == "loading") {
                        attachedView?.hideLoading()
                    }
                    attachedView?.showSearchResults(list)
                }, {
                    attachedView?.hideLoading()
                    // Code 1002 goes to showLoginExpired and returns, skipping the generic
                    // showError with empty strings.
                    if (it is ApiException && it.code == 1002) {
                        attachedView?.showLoginExpired(it.msg!!)
                        return@subscribeWithCallbacks
                    }
                    attachedView?.showError("", "")
                }, {}, {
                    if (mode == "loading") {
                        attachedView?.showLoading()
                    }
                })
    }

    fun reportMovie(url: String) {
        CommonUtils.subscribeWithCallbacks(SearchResultModel.create().reportMovie2(url).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                onNext = {
                    val r = Gson2Json.instance.fromJson<ResultMessage>((it as BaseResponseInfo).data, ResultMessage::class.java)
                    attachedView?.showReportResult(r)
                },
                onError = {
                    attachedView?.showMessage(if (it is ApiException) it.msg ?: ""
                    else "未知错误")
                })
    }

    /**
     * The error callback is empty, so a failed guess-like request never reaches the view.
     */
    fun loadGuessLike() {
        CommonUtils.subscribeWithCallbacks(SearchResultModel.create().guessLike2().map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                onNext = {
                    val type: TypeToken<List<SearchGuessUBean>> = object : TypeToken<List<SearchGuessUBean>>() {}
                    val list: List<SearchGuessUBean> = Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data, type.type)
                    attachedView?.showGuessLike(list)
                },
                onError = {})
    }

    /**
     * Asks for six hot movies, through the same first argument SearchPresenter uses as the page
     * size.
     */
    fun loadHotMovies() {
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService(2).hotMovies(6)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                onNext = {
                    val type: TypeToken<List<MovieBaseInfoBean>> = object : TypeToken<List<MovieBaseInfoBean>>() {}
                    val list: List<MovieBaseInfoBean> = Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data, type.type)
                    attachedView?.showHotMovies(list)
                },
                onError = {
                    attachedView?.showError("", "")
                })
    }
}
