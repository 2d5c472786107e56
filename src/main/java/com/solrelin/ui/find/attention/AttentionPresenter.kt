/*
 * Fetches the feed of followed content, the list of followed authors and follow requests, and
 * hands the parsed results to an AttentionView. Each method builds the same chain: call the
 * service, map through ResultCheckFunction, bind to the view's lifecycle, pass errors to
 * HttpResultFunction, then subscribe with callbacks that parse the response's data field with
 * Gson2Json into typed beans. The view is reached only through the nullable attachedView, so each
 * view call is skipped when no view is attached. Only loadMovies shows a loading indicator, and
 * only when its type is "loading".
 */
package com.solrelin.ui.find.attention

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.buildStatisticsId
import com.solrelin.base.CommonUtils.reportSpmEvent
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.request.AttAuthorsRequest
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.AttAuthorListBean
import com.solrelin.data.entity.response.AttAuthorMBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

/**
 * Presenter for the attention screen; it keeps no state of its own beyond the view attached
 * through MvpPresenter.
 */
class AttentionPresenter : MvpPresenter<AttentionView>() {

    /**
     * The page and limit values are sent as a CollectListRequest, and type only decides whether a
     * loading indicator is shown when the subscription starts.
     */
    fun loadMovies(page: Int, limit: Int, type: String) {
        // Statistics are reported for every page except 0: page 0 sends nothing, while page 3
        // reports an id built from the attention feature key and 3.
        if (page != 0) {
            reportSpmEvent(buildStatisticsId(FeatureAndData.F_FOUND_ATTENTION, page, ""))

        }
        // onErrorResumeNext sits after map, so errors from the request or from ResultCheckFunction
        // are all handed to HttpResultFunction, and onError receives whatever that function emits.
        RetrofitApi.instance.getApiService(2)
                .getAttMovies(CollectListRequest(page, limit))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks(
                        onNext = {
                            with(attachedView) {
                                this?.hideLoading()
                                // The anonymous TypeToken subclass keeps the element type
                                // AttAuthorMBean at runtime, so Gson can build a typed list.
                                val movieBaseBeans = Gson2Json.instance.fromJsonArrayList<AttAuthorMBean>(it.data, object : TypeToken<ArrayList<AttAuthorMBean>>() {}.type)
                                // If parsing yields null, the loading indicator is already hidden
                                // but no list is shown.
                                if (movieBaseBeans != null)
                                    this?.showAttentionMovies(movieBaseBeans)
                            }
                        },
                        onError = {
                            with(attachedView) {
                                this?.hideLoading()
                                this?.showError("", "")
                            }
                        }, onComplete = {}, onSubscribe = {
                    if (type == "loading") {
                        // A type of "loading" shows the indicator; any other string starts the
                        // request without it.
                        attachedView?.showLoading()
                    }
                }

                )
    }

    /**
     * Unlike loadMovies, this takes no paging or type arguments and neither shows nor hides a
     * loading indicator.
     */
    fun loadAuthors() {
        RetrofitApi.instance.getApiService(2)
                .getAttAuthors()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks(
                        onNext = {
                            val attAuthorsListBean = Gson2Json.instance.fromJson(it.data, AttAuthorListBean::class.java)
                            if (attAuthorsListBean != null) {
                                attachedView?.apply { showAuthors(attAuthorsListBean) }
                            } else {
                                // A null parse result detaches the view instead of showing an
                                // empty author list.
                                attachedView?.apply { detach() }
                            }
                        },
                        onError = {
                            with(attachedView) {
                                this?.showError("", "")
                            }
                        }
                )
    }

    /**
     * The ids string goes out in one request as given; the parsed ResultMessage may be null, and
     * then no result is shown.
     */
    fun followAuthors(ids: String) {
        RetrofitApi.instance.getApiService(2)
                .attAuthors(AttAuthorsRequest(ids))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks(
                        onNext = {
                            with(attachedView) {
                                // hideLoading is called here even though followAuthors itself
                                // never shows a loading indicator.
                                this?.hideLoading()
                                val result: ResultMessage? = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                                if (result != null) this?.showFollowResult(result)
                            }

                        },
                        onError = {
                            with(attachedView) {
                                // For an ApiException, its msg is shown, or an empty string when
                                // msg is null; any other error shows a fixed fallback text.
                                val message = if (it is ApiException) it.msg ?: "" else "关注失败"
                                this?.showMessage(message)
                            }

                        },
                        onComplete = {},
                        onSubscribe = {}
                )
    }
}
