package com.solrelin.ui.moviedetail.admireranking

import com.mvp.base.BasePresenter
import com.mvp.base.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.AdmireRankingBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.request.RankingListRequest
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class AdmireRankingPresenter : BasePresenter<NovelListView<AdmireRankingBean>>() {

    fun requestAdmireRanking(movieId: Int, page: Int, pageSize: Int, type: String) {
        RetrofitApi.instance.getApiService(2).admireRankingList(RankingListRequest(movieId, page, pageSize))
                .map(ResultCheckFunction())
                .compose(getAttachedView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    getAttachedView()?.hideLoading()

                    // A null or empty list both lead to showEmpty.
                    val t = Gson2Json.getInstance().fromJsonList<AdmireRankingBean>((it as BaseResponseInfo).data, AdmireRankingListToken().type)
                    if (t == null || t.isEmpty()) {
                        getAttachedView()?.showEmpty()
                    } else {
                        getAttachedView()?.showData(t)
                    }
                }, {
                    getAttachedView()?.hideLoading()
                    // 1002: the server reports an expired login
                    if (it is ApiException && it.code == 1002) {
                        getAttachedView()?.showLoginExpired(it.msg!!)
                    } else {
                        getAttachedView()?.showError("", "")
                    }
                }, {}) {
                    // Only the "loading" type shows the spinner, yet both callbacks call
                    // hideLoading whatever the type.
                    if (type == "loading") {
                        getAttachedView()?.showLoading()
                    }
                }
    }
}
