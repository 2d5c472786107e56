package com.solrelin.ui.find.more

import com.common.mvp.BasePresenter
import com.common.mvp.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MorePresenter : BasePresenter<NovelListView<MovieBaseInfoBean>>() {
    /**
     * rows is the page size. Only type "loading" triggers onLoadStart on subscribe.
     */
    fun loadRecommend(page: Int, rows: Int, id: Int, type: String) {
        RetrofitApi.instance.getApiService(2)
                .moreRecommend(MoreDataRequest(page,rows,id))
                .map(ResultCheckFunction())
                .compose(view?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks(
                        onSuccess = {
                            val movieBaseBeans = Gson2Json.getInstance4().fromJsonList<MutableList<MovieBaseInfoBean>>(it.data)
                            view?.onLoadFinish()
                            view?.onDataLoaded(movieBaseBeans)

                        },
                        onFail = {
                            view?.onLoadFinish()
                            if (it is ApiException && it.code == 1002) {
                                // Code 1002 ends paging with the server message. Every other
                                // failure is a generic load error with empty texts. onLoadFinish
                                // runs first on both paths.
                                view?.onNoMoreData(it.msg!!)
                            } else {
                                view?.onLoadError("", "")
                            }
                        }, onComplete = {}, doOnSubscribe = {
                    if (type == "loading") {
                        view?.onLoadStart()
                    }
                }
                )
    }
}
