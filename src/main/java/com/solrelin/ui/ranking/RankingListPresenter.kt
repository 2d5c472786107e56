package com.solrelin.ui.ranking

import com.google.gson.reflect.TypeToken
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class RankingListPresenter : MvpPresenter<NovelListView<AboutMovieBean>>() {

    /**
     * 排行榜：一次请求取回整个列表，type 为 "loading" 时切换加载态
     */
    fun refresh(type: String) {
        RetrofitApi.instance.getApiService(2)
                .getRanking()
                .map(ResultCheckFunction())
                .compose(this.attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val info = it as BaseResponseInfo
                            val list = Gson2Json.instance.fromJsonList<AboutMovieBean>(info.data, object : TypeToken<List<AboutMovieBean>>() {}.type)
                            if (type == "loading") {
                                attachedView?.hideLoading()
                            }
                            attachedView?.showData(list)
                        },
                        {
                            attachedView?.hideLoading()
                            if (it is ApiException && it.code == 1002) {
                                attachedView?.showLoginExpired(it.msg)
                            } else {
                                attachedView?.showError(it?.message, "")
                            }
                        },
                        {
                        },
                        {
                            if (type == "loading") {
                                attachedView?.showLoading()
                            }
                        }
                )
    }
}
