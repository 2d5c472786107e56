package com.solrelin.ui.me.myfollow

import com.google.gson.reflect.TypeToken
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MyReportBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MyFollowReportPresenter : MvpPresenter<NovelListView<MyReportBean>>() {

    /**
     * 我的求片：page 为页号，跳过 page * limit 条
     */
    fun refresh(page: Int, limit: Int, type: String) {
        RetrofitApi.instance.getApiService(2)
                .myRequestMovie(CollectListRequest(skip = page * limit, limit = limit))
                .map(ResultCheckFunction())
                .compose(this.attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val info = it as BaseResponseInfo
                            val list = Gson2Json.instance.fromJsonList<MyReportBean>(info.data, object : TypeToken<List<MyReportBean>>() {}.type)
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
