/*
 * Loads one page of authors matching the search keyword and drives the search screen's loading,
 * empty, error and data states. Its request chain and callbacks match AuthorSquarePresenter step
 * for step: result check, lifecycle binding, error mapping and then subscribeWithCallbacks.
 */
package com.solrelin.ui.authorlist.searchauthor

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListActivityView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AuthorSquareRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class SearchAuthorPresenter : MvpPresenter<NovelListActivityView<ReAuthorAndMovies>>() {
    fun loadAuthors(type: String, page: Int, rows: Int, keyword: String) {
        val callback = RetrofitApi.instance.getApiService(2).getAuthorSquare(
                AuthorSquareRequest(keyword, rows, page)
        ).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        subscribeWithCallbacks(callback, { baseRet ->
            attachedView?.hideLoading()
            // Parses the data field into a list. A null or empty list triggers showEmpty, and
            // otherwise the whole page goes to onGetData.
            val list = Gson2Json.instance.fromJsonList<ReAuthorAndMovies>((baseRet as BaseResponseInfo).data, object : TypeToken<List<ReAuthorAndMovies>>() {}.type)
            if (null == list || list.isEmpty()) attachedView?.showEmpty() else attachedView?.onGetData(list)
        }, {
            attachedView?.hideLoading()
            // A failure clears the loading view first and then shows the error state with empty
            // strings.
            attachedView?.showError("", "")
        }, onComplete = {
        }, onSubscribe = {
            // only the "loading" request type shows the loading view
            if (type == "loading") {
                attachedView?.showLoading()
            }
        })
    }
}
