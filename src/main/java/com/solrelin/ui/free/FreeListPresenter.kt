/*
 * Fetches one page of free items through the network API and hands the result to the attached
 * FreeListView. loadFreeList builds an Rx chain that runs the request on the io scheduler and
 * delivers on the main thread. It stops delivering at the activity's DESTROY event. The type
 * argument decides whether a loading indicator is shown and hidden around the call. A decoded
 * FreeResponse goes to showFreeList, an ApiException with code 1002 goes to showLoginExpired, and
 * any other error goes to showError.
 */
package com.solrelin.ui.free

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.FreeResponse
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FreeListPresenter(private val lifecycleProvider: LifecycleProvider<ActivityEvent>) : MvpPresenter<FreeListView>() {

    fun loadFreeList(page: Int, pageSize: Int, type: String) {
        // ResultCheckFunction runs before HttpResultFunction, so failures it raises also pass through the
        // mapper before reaching onError.
        RetrofitApi.instance.getApiService(2)
                .getFree(CollectListRequest(page, pageSize))
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    // The indicator is shown only when type is exactly "loading"; any other value
                    // loads without it.
                    override fun onSubscribe(d: Disposable) {
                        when (type) {
                            "loading" -> {
                                attachedView?.showLoading()
                            }
                        }
                    }

                    override fun onNext(t: Any) {
                        // The emitted item is cast to BaseResponseInfo, and its data field is
                        // parsed by Gson2Json into a FreeResponse before the view sees it.
                        val baseInfo = t as BaseResponseInfo
                        val response = Gson2Json.instance.fromJson(baseInfo.data, FreeResponse::class.java)
                        when (type) {
                            "loading" -> {
                                attachedView?.hideLoading()
                            }
                        }
                        attachedView?.showFreeList(response)
                    }

                    override fun onError(e: Throwable) {
                        // hideLoading runs for every type, so it can be called when showLoading
                        // never was.
                        attachedView?.hideLoading()
                        if (e is ApiException) {
                            // Only code 1002 is singled out; other ApiException codes fall through
                            // to the generic showError below.
                            if (e.code == 1002) {
                                attachedView?.showLoginExpired(e.msg!!)
                                return
                            }
                        }
                        // The original type is passed back so the view can tell which kind of load
                        // failed.
                        attachedView?.showError("", type)
                    }
                })
    }

}
