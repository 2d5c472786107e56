package com.solrelin.ui.authorlist.searchauthor

import com.google.gson.reflect.TypeToken
import com.mvp.base.BasePresenter
import com.solrelin.base.BaseView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AuthorSquareRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class SearchAuthorPresenter : BasePresenter<BaseView<ReAuthorAndMovies>>() {
    fun loadAuthors(type: String, page: Int, rows: Int, keyword: String) {
        val callback = RetrofitApi.instance.getApiService(2).getAuthorSquare(
                AuthorSquareRequest(keyword, page, rows)
        ).map(ResultCheckFunction())
                .compose(getView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        // Both callbacks dismiss loading first, so a response or an error always clears it.
        subscribeWithCallbacks(callback, { baseRet ->
            getView()?.dismissLoading()
            // The cast throws if the result is not a BaseResponseInfo.
            val list = Gson2Json.instance.fromJsonList<ReAuthorAndMovies>((baseRet as BaseResponseInfo).data, object : TypeToken<List<ReAuthorAndMovies>>() {}.type)
            // A null list and an empty list both show the empty state.
            if (null == list || list.isEmpty()) getView()?.showEmpty() else getView()?.showData(list)
        }, {
            getView()?.dismissLoading()
            // The error view is shown with empty strings.
            getView()?.showError("", "")
        }, action = {
        }, doOnSubscribe = {
            // only the "loading" request type shows the loading view
            if (type == "loading") {
                getView()?.showLoading()
            }
        })
    }
}
