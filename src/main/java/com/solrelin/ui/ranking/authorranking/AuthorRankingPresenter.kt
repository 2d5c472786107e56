/*
 * Loads the author ranking over the network and reports progress, results and failures to the
 * attached AuthorRankingView. loadAuthorRanking builds the request chain, and
 * CommonUtils.subscribeWithCallbacks runs it. Subscribing shows loading, and each outcome first
 * hides loading via isAttached before it delivers the authors or an error.
 */
package com.solrelin.ui.ranking.authorranking

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AuthorRankingPresenter : MvpPresenter<AuthorRankingView>() {
    fun loadAuthorRanking() {
        // The request is tied to the view's lifecycle, and errors pass through HttpResultFunction before
        // reaching onFailure.
        val subscription = RetrofitApi.instance
                .getApiService(2)
                .getAuthorRanking()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(subscription,
                onNext = { list ->
                    val authors = Gson2Json.instance.fromJsonList<AuthorResponse>((list as BaseResponseInfo).data, object : TypeToken<List<AuthorResponse>>() {
                    }.type)
                    attachedView?.isAttached()
                    attachedView?.showAuthors(authors)
                },
                onError = { e ->
                    attachedView?.isAttached()
                    if (e is ApiException && e.code==1002) {
                        attachedView?.showLoginExpired(e.msg!!)
                    } else {
                        attachedView?.showError("", "")
                    }
                },
                onComplete = {},
                onSubscribe = {
                    attachedView?.getAttachedView()
                })
    }
}
