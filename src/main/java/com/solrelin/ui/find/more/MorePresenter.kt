/*
 * Loads one page of a recommendation list by id and sends the parsed MovieBaseInfoBean items to a
 * NovelListView. The request runs through ResultCheckFunction, lifecycle binding and
 * HttpResultFunction before the callbacks see it. An ApiException with code 1002 is shown as a
 * message, and any other error shows the error state.
 */
package com.solrelin.ui.find.more

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.google.gson.reflect.TypeToken

class MorePresenter : MvpPresenter<NovelListView<MovieBaseInfoBean>>() {
    /**
     * page and rows select the slice and id the recommendation; for example, page 2 with 15 rows
     * asks for the second block of 15 items.
     */
    fun loadRecommend(page: Int, rows: Int, id: Int, type: String) {
        RetrofitApi.instance.getApiService(2)
                .moreRecommend(MoreDataRequest(page,rows,id))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks(
                        onNext = {
                            val movieBaseBeans = Gson2Json.instance.fromJsonArrayList<MovieBaseInfoBean>(it.data, object : TypeToken<ArrayList<MovieBaseInfoBean>>() {}.type)
                            attachedView?.hideLoading()
                            attachedView?.showData(movieBaseBeans)

                        },
                        onError = {
                            attachedView?.hideLoading()
                            if (it is ApiException && it.code == 1002) {
                                // Only error code 1002 from an ApiException shows its msg as text.
                                attachedView?.showMessage(it.msg!!)
                            } else {
                                attachedView?.showError("", "")
                            }
                        }, onComplete = {}, onSubscribe = {
                    if (type == "loading") {
                        // The loading indicator is shown only for type "loading"; for other types,
                        // hideLoading is still called when the request ends.
                        attachedView?.showLoading()
                    }
                }
                )
    }
}
