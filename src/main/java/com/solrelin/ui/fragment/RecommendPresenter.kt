/*
 * Fetches recommendation data over the network for a HomeView and hands the parsed lists back to
 * it. Both methods subscribe through CommonUtils.subscribeWithCallbacks with a success and an
 * error lambda. The success lambda turns the response's data field into a typed list with
 * Gson2Json. Both reach the screen only through attachedView, so results that arrive after the
 * view is gone are dropped by the null-safe calls.
 */
package com.solrelin.ui.fragment

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.find.recommend.RecommendMode
import com.solrelin.util.Gson2Json

class RecommendPresenter : MvpPresenter<HomeView>() {

    /**
     * The request takes an item offset rather than a page number: page 2 with pageSize 10 gives
     * offset 20. A statistics event carrying that same offset is sent only for pages after the
     * first.
     */
    fun loadRecommendPage(page: Int, pageSize: Int, toId: Int) {
        val currentPositon = page * pageSize
        if (page != 0) {
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(
                    FeatureAndData.F_PAGE_REQUEST, 103, (pageSize * page).toString()))
        }
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService().getTabRecommend(currentPositon, pageSize, toId),
                {
                    val list = Gson2Json.instance.fromJsonList<HomeDataResponse>(it.data.toString(), object : TypeToken<List<HomeDataResponse>>() {}.type)
                    attachedView?.showHomeData(list)
                }, {
            attachedView?.showError(it.message)
        })
    }

    fun loadRecommend(toId: Int) {
        // The response passes through ResultCheckFunction, is tied to the view's lifecycle, and
        // HttpResultFunction maps errors. The error lambda is empty, so a failure here leaves the
        // screen unchanged.
        CommonUtils.subscribeWithCallbacks(RecommendMode.newInstance().changeRecommendData(toId).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()),
                {
                    val list = Gson2Json.instance.fromJsonList<DataBean>((it as BaseResponseInfo).data, object : TypeToken<List<DataBean>>() {}.type)
                    attachedView?.showDataBeans(list)
                }, {
        })
    }

}
