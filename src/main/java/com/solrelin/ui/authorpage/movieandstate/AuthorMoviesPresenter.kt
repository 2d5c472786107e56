/*
 * Loads one page of an author's movies and hands them to the attached list view. The request goes
 * through the Retrofit service, the result check and the error mapping, is bound to the view's
 * lifecycle, and its data is parsed into MovieRecommend items. Every view call is null-safe
 * because the view may have been detached.
 */
package com.solrelin.ui.authorpage.movieandstate

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AuthorMoviesRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AuthorMoviesPresenter : MvpPresenter<NovelListView<MovieRecommend>>() {


    /**
     * type only decides whether a spinner appears and is not sent with the request; keywords may
     * be null and is passed on as is.
     */
    fun loadAuthorMovies(authorId: Int, page: Int, pageSize: Int, type: String?, keywords: String?) {
        RetrofitApi
            .instance.getApiService(2)
            .getAuthorMovies(AuthorMoviesRequest(authorId, page, pageSize, keywords))
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks(onNext = {
                val moviesList = Gson2Json.instance.fromJsonList<MovieRecommend>((it as BaseResponseInfo).data, object : TypeToken<List<MovieRecommend>>() {}.type)
                attachedView?.hideLoading()
                moviesList?.let {
                    // Loading is already hidden by this point, so a null parse result just ends
                    // the spinner with no data shown.
                    attachedView?.showData(moviesList)
                }
            }, onSubscribe = {
                if (type == "loading") {
                    attachedView?.showLoading()
                }
            }, onError = {
                attachedView?.hideLoading()
                if (it is ApiException) {
                    when (it.code) {
                        1002 -> attachedView?.showLoginExpired(it.msg!!)
                    }
                } else {
                    attachedView?.showError("", "")
                }
            }, onComplete = {})
    }
}
