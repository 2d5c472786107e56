package com.solrelin.ui.collect.collectlist.collectnovel

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.toggleCollect

class CollectNovelListPresenter : MvpPresenter<CollectNovelListView>() {

    /**
     * skip is an item offset. type "loading" shows and hides the loading view, "load" appends the
     * page, anything else ("refresh") replaces the list.
     */
    fun loadData(limit: Int, skip: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2)
                        .novelCollectList(CollectListRequest(skip, limit))
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                onNext = {
                    val list = Gson2Json.instance.fromJsonList<BaseNovelBean>((it as BaseResponseInfo).data,
                            object : TypeToken<List<BaseNovelBean>>() {}.type)
                    attachedView?.run {
                        if (type == "loading") hideLoading()
                        if (type == "load") appendData(list) else setData(list)
                    }
                }, onError = {
            attachedView?.onLoadError(it.message, type)
        }, onSubscribe = {
            if (type == "loading") attachedView?.showLoading()
        })
    }

    /**
     * ids is the "id,id," list of the selected novels; the rows go only after the server confirms
     * (status 1).
     */
    fun deleteRecords(context: Activity, ids: String) {
        toggleCollect(context, 0, false, ids) { status, msg ->
            if (status == 1) attachedView?.deleteSelected()
            context.showToast(msg)
        }
    }
}
