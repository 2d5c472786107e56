/*
 * Fetches a ranking list for an id and reports each stage to the attached RankingCommonView. It
 * calls showLoading on subscribe, then isAttached followed by showRankings on success, or
 * isAttached followed by showLoginExpired or showError on failure. The request is bound to the
 * view's lifecycle, and each callback reads attachedView with ?., so a detached view receives
 * nothing.
 */
package com.solrelin.ui.ranking.rankingcommon

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.RankingModeRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.RankingCommonBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import io.reactivex.Observable

class RankingCommonPresenter : MvpPresenter<RankingCommonView>() {

    fun getMode(id: Int): Observable<BaseResponseInfo> {
        // Id 1 uses the weekly ranking endpoint with no request body. Every other id is sent as a
        // RankingModeRequest.
        return if (id == 1) {
            RetrofitApi.instance.getApiService(2).getWeekRanking()
        } else {
            val request = RankingModeRequest(id)
            RetrofitApi.instance.getApiService(2).getRankingMode(request)
        }
    }

    fun loadRanking(id: Int) {
        subscribeWithCallbacks(
                getMode(id).map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                onNext = {
                    val movies = Gson2Json.instance.fromJsonList<RankingCommonBean>((it as BaseResponseInfo).data, object : TypeToken<List<RankingCommonBean>>() {}.type)
                    attachedView?.isAttached()
                    attachedView?.showRankings(movies)

                },
                onError = {
                    attachedView?.isAttached()
                    if (it is ApiException) {
                        // An ApiException with code 1002 passes its msg to showLoginExpired, and
                        // msg must be non-null or !! throws. Other codes and non-API errors both
                        // end in showError with empty strings.
                        if (it.code == 1002) {
                            attachedView?.showLoginExpired(it.msg!!)
                        } else {
                            attachedView?.showError("", "")
                        }
                    } else {
                        attachedView?.showError("", "")
                    }
                },
                onComplete = {},
                onSubscribe = {
                    attachedView?.showLoading()
                }
        )

    }

}
