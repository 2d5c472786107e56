/*
 * Loads one page of free items for a FreeListView and drives its loading, content, error and
 * login-expired states. The request is bound to the given fragment lifecycle provider until
 * DESTROY. It runs on the IO scheduler and is delivered on the main thread. The type argument
 * selects the feedback: only "loading" shows and hides the full loading state. Every type is
 * passed through to the error call.
 */
package com.solrelin.ui.free

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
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

class FreePresenter(private var provider : LifecycleProvider<FragmentEvent>) : MvpPresenter<FreeListView>() {

    fun loadFreeList(page: Int, pageSize: Int, type : String) {
        // Responses go through ResultCheckFunction before the lifecycle binding, and
        // HttpResultFunction converts stream errors before they reach onError.
        RetrofitApi.instance.getApiService(2).getFree(CollectListRequest(page,pageSize))
                .map(ResultCheckFunction())
                .compose(provider.bindUntilEvent<Any>(FragmentEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // Only the "loading" type shows the loading state when the request starts.
                        // "refresh" and "load" leave the current screen in place.
                        if (type == "loading") {
                            attachedView?.showLoading()
                        }
                    }

                    override fun onNext(it: Any) {
                        val data = it as BaseResponseInfo
                        val free = Gson2Json.instance.fromJson(data.data, FreeResponse::class.java)
                        if (type == "loading") {
                            attachedView?.hideLoading()
                        }
                        attachedView?.showFreeList(free)
                    }

                    override fun onError(it: Throwable) {
                        attachedView?.hideLoading()
                        // An ApiException with code 1002 is reported through showLoginExpired and
                        // skips the generic error. Every other failure calls showError with an
                        // empty first argument and the request type as the second.
                        if (it is ApiException) {
                            if (it.code == 1002) {
                                attachedView?.showLoginExpired(it.msg!!)
                                return
                            }
                        }
                        attachedView?.showError("" , type)
                    }

                    override fun onComplete() {}
                })
    }

}
