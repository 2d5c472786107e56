/*
 * Drives the message screen: each method builds an RxJava request, checks the response, binds it
 * to the attached view's lifecycle and maps errors, then hands success and error callbacks to
 * CommonUtils.subscribeWithCallbacks. Successful payloads are parsed from BaseResponseInfo.data
 * with Gson2Json and pushed to MyMessageView. Every view call goes through attachedView?., so
 * results that arrive with no view attached are dropped.
 */
package com.solrelin.ui.me.mymessage

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MessageListBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserNotiBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MyMessagePresenter : MvpPresenter<MyMessageView>() {

    /**
     * Only type "loading" toggles the loading indicator: it is shown on subscribe and hidden once
     * a non-null list is parsed. Any other type fetches without showing it.
     */
    fun loadMessages(pageIndex: Int, pageSize: Int, type: String) {
        // ResultCheckFunction sits before onErrorResumeNext, so failures it raises also pass
        // through HttpResultFunction before reaching the onError callback.
        CommonUtils.subscribeWithCallbacks(
            MyMessageRepository.create()
                .loadMessages(pageSize, pageIndex)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                // onNext
                val list = Gson2Json.instance
                        .fromJsonList<MessageListBean>((it as BaseResponseInfo).data, object : TypeToken<List<MessageListBean>>() {}
                                .type)
                // A null parse result updates nothing and leaves a "loading" indicator visible,
                // because hideLoading is only reached here or in onError.
                if (list != null) {
                    if(type == "loading")
                        attachedView?.hideLoading()
                    attachedView?.showMessageList(list)
                }

            },
            {
                // onError
                attachedView?.hideLoading()

                // An ApiException with code 1002 goes to showLoginExpired with its message. Any
                // other code, or any other throwable, gets the generic showError.
                when (it) {
                    is ApiException -> {
                        when (it.code) {
                            1002 -> {
                                attachedView?.showLoginExpired(it.msg!!)
                            }
                            else -> {
                                attachedView?.showError("", "")
                            }
                        }
                    }
                    else ->
                        attachedView?.showError("", "")
                }
            },
            {
                // onComplete
            },
            {
                // onSubscribe
                if(type == "loading")
                    attachedView?.showLoading()
            })

    }

    /**
     * Sends ids and status to markSolved and passes the parsed ResultMessage to the view. Any
     * failure shows a fixed text through showMessage and leaves loading state untouched.
     */
    @SuppressLint("CheckResult")
    fun deleteMessages(ids: String, status: Int) {
        CommonUtils.subscribeWithCallbacks(
            MyMessageRepository.create()
                .markSolved(ids, status)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                val result = Gson2Json.instance
                    .fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)

                attachedView?.showResultMessage(result)
            },
            {
                attachedView?.showMessage("操作失败")
            }
        )
    }

    /***
     * 一键已读
     */
    fun markAllRead() {
        CommonUtils.subscribeWithCallbacks(
            RetrofitApi.instance.getApiService(2)
                .setAllMessReaded()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                // The response body is not parsed; a successful response alone triggers
                // onAllMarkedRead.
                attachedView?.onAllMarkedRead()
            },
            {
                attachedView?.showMessage("操作失败")
            }
        )
    }

    /***
     * 用户所有消息通知
     */
    fun loadNotifications() {
        CommonUtils.subscribeWithCallbacks(
            RetrofitApi.instance.getApiService(2)
                .getUserAllNoti()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                val userNoti = Gson2Json.instance
                    .fromJson((it as BaseResponseInfo).data, UserNotiBean::class.java)
                attachedView?.showUserNotification(userNoti)
            },
            {
                // hideLoading runs on failure even though this method never calls showLoading, so
                // it can clear an indicator started by loadMessages.
                attachedView?.hideLoading()
                when (it) {
                    is ApiException -> {
                        when (it.code) {
                            1002 -> {
                                attachedView?.showLoginExpired(it.msg!!)
                            }
                            else -> {
                                attachedView?.showError("","")
                            }
                        }
                    }
                    else ->
                        attachedView?.showError("","")
                }
            }
        )
    }

}
