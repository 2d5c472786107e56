/*
 * Loads further pages of a recommendation list for a NovelListView hosted in a fragment. It
 * repeats NovelListPresenter.loadMoreRecommend, except that the request is bound to the fragment's
 * DESTROY event instead of an activity's, so the stream ends when the fragment is destroyed.
 */
package com.solrelin.ui.find.novellist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import io.reactivex.Observable

class NovelMorePresenter(private val lifecycleProvider: LifecycleProvider<FragmentEvent>) : MvpPresenter<NovelListView<BaseNovelBean>>() {
    fun loadMoreRecommend(page: Int, pageSize: Int, recommendId: Int) {
        // HttpResultFunction is last in the chain, so it receives failures from the request and from
        // ResultCheckFunction alike.
        val map: Observable<BaseResponseInfo> =
            RetrofitApi.instance.getApiService(2).moreRecommend(MoreDataRequest(page, pageSize, recommendId))
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())

        // The last lambda is an empty completion handler. Results arrive only through the success
        // and error lambdas, and each of these ends the loading state before showing the list or
        // the error.
        subscribeWithCallbacks(map, { response ->
            val s: List<BaseNovelBean> = Gson2Json.instance.fromJsonList<BaseNovelBean>(response.data, object : TypeToken<List<BaseNovelBean>>() {

            }.type)
            attachedView?.hideLoading()
            attachedView?.showData(s)
        }, { error ->
            attachedView?.hideLoading()
            if (error is ApiException){
                // Code 1002 goes to showLoginExpired; every other failure, API or not, shows a
                // generic error with two empty strings.
                if (error.code==1002){
                    attachedView?.showLoginExpired(error.msg!!)
                }else{
                    attachedView?.showError("", "")
                }
            }else{
                attachedView?.showError("", "")
            }
        }, { })
    }
}
