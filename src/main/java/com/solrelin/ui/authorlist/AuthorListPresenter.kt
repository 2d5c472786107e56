/*
 * Fetches pages of authors from the author-square endpoint and sends each page to a different view
 * callback, depending on whether it came from browsing or searching and on the action. Both public
 * methods go through request. It builds the Rx chain, parses the response's data field into
 * AuthorResponse objects and passes the list to a lambda supplied by each caller. Loading and
 * error handling live in request, so both paths share them. When attachedView is null, every view
 * call is skipped.
 */
package com.solrelin.ui.authorlist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.AuthorSquareRequest
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

/**
 * 作者广场：列表与按名字搜索都走 authorSquare，action 为 "loading"、"refresh" 或 "load"（加载更多）
 */
class AuthorListPresenter : MvpPresenter<AuthorListView>() {

    /**
     * Browsing sends an empty keyword. A "load" page is appended even when empty. An empty first
     * page from "loading" shows the empty state, while an empty "refresh" result still goes to
     * showAuthors and replaces the old list.
     */
    fun loadAuthors(pageSize: Int, pageOffset: Int, action: String) {
        request("", pageSize, pageOffset, action) { list ->
            if (action == "load") attachedView?.appendMoreAuthors(list)
            else if (list.isEmpty() && action == "loading") attachedView?.showEmpty()
            else attachedView?.showAuthors(list)
        }
    }

    /**
     * Search never shows an empty state: every action other than "load", including "loading", goes
     * to refreshAuthors.
     */
    fun searchAuthors(name: String, pageSize: Int, pageOffset: Int, action: String) {
        request(name, pageSize, pageOffset, action) { list ->
            if (action == "load") attachedView?.appendAuthors(list) else attachedView?.refreshAuthors(list)
        }
    }

    private fun request(keyword: String, pageSize: Int, pageOffset: Int, action: String,
                        onAuthors: (List<AuthorResponse>) -> Unit) {
        val observable = RetrofitApi.instance.getApiService(2)
                .getAuthorSquare(AuthorSquareRequest(keyword, pageSize, pageOffset))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        // hideLoading runs on both success and error, for every action, although showLoading runs
        // only for "loading".
        subscribeWithCallbacks(observable, { baseRet ->
            attachedView?.hideLoading()
            onAuthors(Gson2Json.instance.fromJsonList<AuthorResponse>((baseRet as BaseResponseInfo).data,
                    object : TypeToken<List<AuthorResponse>>() {}.type))
        }, {
            attachedView?.hideLoading()
            // The action is passed back so the view can tell which kind of request failed.
            attachedView?.onRequestError(it.message, action)
        }, onSubscribe = {
            // 只有首次加载显示加载态
            if (action == "loading") attachedView?.showLoading()
        })
    }
}
