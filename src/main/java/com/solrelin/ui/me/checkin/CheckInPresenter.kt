/*
 * Runs the two network calls behind the check-in screen and hands parsed results to the attached
 * view. Each call maps the response through ResultCheckFunction, ties the stream to the view's
 * lifecycle and turns errors into results with HttpResultFunction. It then parses the response's
 * data field with Gson into an entity. The status load also shows and hides a loading indicator
 * and sorts errors; the claim call only reports them.
 */
package com.solrelin.ui.me.checkin

import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CheckStatusResponse
import com.solrelin.data.entity.response.UserCheckGiftBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.MeRepository
import com.solrelin.util.Gson2Json

class CheckInPresenter : MvpPresenter<CheckInView>() {

    fun loadCheckStatus() {
        RetrofitApi.instance.getApiService(2).getCheckStatusInfo()
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                // The result is cast to BaseResponseInfo, and only its data field is parsed.
                val checkStatusResponse = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, CheckStatusResponse::class.java)
                attachedView?.hideLoading()
                if (checkStatusResponse == null) {
                    // A null parse calls detach on the view instead of showing the status.
                    attachedView?.detach()
                } else {
                    attachedView?.showCheckStatus(checkStatusResponse)
                }
            },{ throwable ->
                attachedView?.hideLoading()
                when {
                    // An ApiException with code 1002 goes to the login-expired handler; other
                    // ApiExceptions show their message or empty text, and any other error shows a
                    // fixed message.
                    throwable is ApiException && throwable.code == 1002 -> attachedView?.showLoginExpired(throwable.msg!!)
                    else -> attachedView?.showMessage(if (throwable is ApiException) throwable.msg
                        ?: "" else "未知错误")
                }
            },
                onComplete = { },
                onSubscribe = {
                    attachedView?.showLoading()
                })
    }


    fun loadCheckInGift() {
        MeRepository.create().checkInGift2()
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                val checkInGift = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, UserCheckGiftBean::class.java)
                // The parsed bean goes straight to the view, which decides what to show from its
                // status.
                attachedView?.showCheckInResult(checkInGift)
            }, { throwable ->
                attachedView?.showMessage(if (throwable is ApiException) throwable.msg
                    ?: "" else "未知错误")
            })
    }
}
