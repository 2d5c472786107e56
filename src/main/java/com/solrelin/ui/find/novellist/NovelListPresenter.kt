/*
 * Fetches pages of novels for a NovelListView from API service 2 and turns each response's data
 * into a list of BaseNovelBean. Both methods build the same chain: ResultCheckFunction checks the
 * result, the stream is bound to the activity's DESTROY event so it ends when the screen is
 * destroyed, and HttpResultFunction handles errors. On success the view hides its loading state
 * and receives the list. On failure it hides loading and shows either a login-expired message for
 * ApiException code 1002 or a generic error with two empty strings.
 */
package com.solrelin.ui.find.novellist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NovelListPresenter(private val lifecycleProvider: LifecycleProvider<ActivityEvent>) : MvpPresenter<NovelListView<BaseNovelBean>>() {


    /**
     * Only a type of "loading" shows the spinner, at subscription time; any other value loads
     * without it. The request sends page and pageSize as a CollectListRequest, runs on the io
     * scheduler and delivers on the main thread.
     */
    fun loadNovelList(page: Int, pageSize: Int, type: String) {

        RetrofitApi.instance.getApiService(2).getNovelList(CollectListRequest(page, pageSize))
            .map(ResultCheckFunction())
            .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                }

                override fun onNext(t: Any) {
                    // onNext receives Any, so the value is cast to BaseResponseInfo and its data
                    // is parsed with a TypeToken, which keeps the List element type that erasure
                    // would otherwise drop.
                    val s: List<BaseNovelBean> = Gson2Json.instance.fromJsonList((t as BaseResponseInfo).data, object : TypeToken<List<BaseNovelBean>>() {

                    }.type)
                    attachedView?.hideLoading()
                    attachedView?.showData(s)
                }

                override fun onError(t: Throwable) {
                    attachedView?.hideLoading()
                    if (t is ApiException){
                        // Code 1002 is treated as an expired login, and the server's message is
                        // passed on to the view.
                        if (t.code==1002){
                            attachedView?.showLoginExpired(t.msg!!)
                        }else{
                            attachedView?.showError("", "")
                        }
                    }else{
                        attachedView?.showError("", "")
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Unlike loadNovelList, this method never calls showLoading, and scheduling is left to
     * subscribeWithCallbacks.
     */
    fun loadMoreRecommend(page: Int, pageSize: Int, recommendId: Int) {
        val map: Observable<BaseResponseInfo> =
            RetrofitApi.instance.getApiService(2).moreRecommend(MoreDataRequest(page, pageSize, recommendId))
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())

        subscribeWithCallbacks(map, { response ->
            val s: List<BaseNovelBean> = Gson2Json.instance.fromJsonList<BaseNovelBean>(response.data, object : TypeToken<List<BaseNovelBean>>() {

            }.type)
            attachedView?.hideLoading()
            attachedView?.showData(s)
        }, { error ->
            attachedView?.hideLoading()
            if (error is ApiException){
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
