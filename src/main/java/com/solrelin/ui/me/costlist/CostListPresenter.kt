/*
 * Fetches the user's paged cost records and a cost ad, and hands the results to the attached list
 * view. loadCostList builds a request from the page and size, checks the result, binds the chain
 * to the view's lifecycle and routes errors through HttpResultFunction before subscribing with
 * success, error and start callbacks. The type string decides whether the loading indicator is
 * shown and hidden. loadCostAd reports back through a plain callback rather than the view.
 */
package com.solrelin.ui.me.costlist

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.CostAd
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CostListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class CostListPresenter : MvpPresenter<NovelListView<CostListBean>>() {
    fun loadCostList(pager: Int, size: Int, type: String) {

        // attachedView is read when the chain is built, so the view must be attached before this
        // call.
        val subscription = RetrofitApi.instance.getApiService(2).getCostList(CollectListRequest(pager, size)).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())

        CommonUtils.subscribeWithCallbacks(subscription, { apiResponse ->
            val list = Gson2Json.instance.fromJsonList<CostListBean>((apiResponse as BaseResponseInfo).data, object : TypeToken<List<CostListBean>>() {

            }.type)
            // Only "loading" requests toggle the indicator, but showData runs for every type,
            // including an empty list.
            if (type == "loading") {
                attachedView?.hideLoading()
            }
            attachedView?.showData(list)
        }, { e ->
            attachedView?.hideLoading()
            // An ApiException with code 403 sends the view to onRetry, while any other failure
            // shows an error with two empty strings.
            if (e is ApiException && e.code == 403) {
                attachedView?.onRetry()
            } else {
                attachedView?.showError("", "")
            }
        }, { }) {
            // The indicator appears only in "loading" mode, so refresh and paging requests load
            // without it.
            if (type == "loading") {
                attachedView?.showLoading()
            }
        }

    }

    /**
     * The callback gets adCode 1 with the server message and the parsed ad on success, or 0 with
     * the error message and a null ad on failure.
     */
    fun loadCostAd(callback: (adCode: Int, adMessage: String?, costAd: CostAd?) -> Unit) {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().getCostAd(), {
            val costAd = Gson2Json.instance.fromJson(it.data, CostAd::class.java)
            callback.invoke(1, it.message, costAd)
        }, {
            callback.invoke(0, it, null)
        })
    }


}
