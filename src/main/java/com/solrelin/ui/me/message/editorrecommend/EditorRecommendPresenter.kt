/*
 * Loads one page of editor recommendations and passes the parsed list to the attached list view.
 * The request runs through the result check, is bound to the view's lifecycle, and resumes errors
 * through HttpResultFunction. It is then subscribed through CommonUtils.subscribeWithCallbacks
 * with callbacks for data, error, an empty one and loading.
 */
package com.solrelin.ui.me.message.editorrecommend

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.EditorRecommendBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class EditorRecommendPresenter : MvpPresenter<NovelListView<EditorRecommendBean>>() {

    fun loadRecommendList(pageSize: Int, pages: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
            RetrofitApi.instance.getApiService(2)
                .getAllHotPush(CollectListRequest(pages, pageSize)).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()),
            {
                // The response is cast to BaseResponseInfo and its data is parsed as a list with a
                // TypeToken.
                var list = Gson2Json.instance.fromJsonList<EditorRecommendBean>((it as BaseResponseInfo).data, object : TypeToken<List<EditorRecommendBean>>() {}.type)
                attachedView?.hideLoading()
                attachedView?.showData(list)
            },
            {
                // Errors reach the view with an empty message and an empty code.
                attachedView?.showError("", "")
            },
            {
            },
            {
                // Other type values, such as a refresh, show no loading view.
                if (type == "loading"){
                    attachedView?.showLoading()
                }
            }
        )
    }
}
