/*
 * Fetches one page of a movie's rankings and reports the result to the attached view. The request
 * chain checks the result and binds to the view's lifecycle. On success, the response data is
 * parsed into a list and shown as data or as the empty state. On failure, the view shows
 * login-expired for code 1002 and a generic error otherwise. Every callback goes through
 * attachedView?, so nothing is shown while no view is attached.
 */
package com.solrelin.ui.moviedetail.admireranking

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.AdmireRankingBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.request.RankingListRequest
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class AdmireRankingPresenter : MvpPresenter<NovelListView<AdmireRankingBean>>() {

    fun requestAdmireRanking(movieId: Int, page: Int, pageSize: Int, type: String) {
        // The request carries movieId, page and pageSize, for example (42, 1, 15).
        RetrofitApi.instance.getApiService(2).admireRankingList(RankingListRequest(movieId, page, pageSize))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    attachedView?.hideLoading()

                    // The data field is parsed with AdmireRankingListToken's type, so Gson returns
                    // typed beans rather than generic maps.
                    val t = Gson2Json.instance.fromJsonList<AdmireRankingBean>((it as BaseResponseInfo).data, AdmireRankingListToken().type)
                    // A null result and a page with zero rankings both lead to the empty state,
                    // not an error.
                    if (t == null || t.isEmpty()) {
                        attachedView?.showEmpty()
                    } else {
                        attachedView?.showData(t)
                    }
                }, {
                    // The loading indicator is hidden before either branch, so it clears on every
                    // failure.
                    attachedView?.hideLoading()
                    // 1002: the server reports an expired login
                    if (it is ApiException && it.code == 1002) {
                        attachedView?.showLoginExpired(it.msg!!)
                    } else {
                        attachedView?.showError("", "")
                    }
                }, {}) {
                    // The loading indicator appears only when type is exactly "loading"; any other
                    // value sends the request without it.
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                }
    }
}
