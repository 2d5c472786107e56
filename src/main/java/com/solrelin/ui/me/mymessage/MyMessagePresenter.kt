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

    fun loadMessages(pageIndex: Int, pageSize: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
            MyMessageRepository.getInstance()
                .loadMessages(pageSize, pageIndex)
                .map(ResultCheckFunction())
                .compose(getAttachedView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                // onNext
                val list = Gson2Json.getInstance4()
                        .fromJsonList<MessageListBean>((it as BaseResponseInfo).data, object : TypeToken<List<MessageListBean>>() {}
                                .type)
                // When the data does not parse into a list, nothing reaches the view, and a
                // spinner started in onSubscribe stays visible.
                if (list != null) {
                    // The indicator is shown and hidden only for "loading" requests, so a refresh
                    // or next-page call can update the list without the spinner.
                    if(type == "loading")
                        getAttachedView()?.hideLoading()
                    getAttachedView()?.showMessageList(list)
                }

            },
            {
                // onError
                getAttachedView()?.hideLoading()

                when (it) {
                    is ApiException -> {
                        when (it.code) {
                            // Code 1002 is the login-expired case. It needs a non-null msg, or the
                            // `!!` throws inside the error callback.
                            1002 -> {
                                getAttachedView()?.showLoginExpired(it.msg!!)
                            }
                            else -> {
                                getAttachedView()?.showError("", "")
                            }
                        }
                    }
                    else ->
                        getAttachedView()?.showError("", "")
                }
            },
            {
                // onComplete
            },
            {
                // onSubscribe
                if(type == "loading")
                    getAttachedView()?.showLoading()
            })

    }

    /**
     * The returned subscription is deliberately not kept.
     */
    @SuppressLint("CheckResult")
    fun deleteMessages(ids: String, status: Int) {
        CommonUtils.subscribeWithCallbacks(
            MyMessageRepository.getInstance()
                .markSolved(ids, status)
                .map(ResultCheckFunction())
                .compose(getAttachedView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                val result = Gson2Json.getInstance4()
                    .fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)

                getAttachedView()?.showResultMessage(result)
            },
            {
                // Any failure, including 1002, shows one generic message here.
                getAttachedView()?.showMessage("操作失败")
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
                .compose(getAttachedView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                getAttachedView()?.onAllMarkedRead()
            },
            {
                getAttachedView()?.showMessage("操作失败")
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
                .compose(getAttachedView()?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
            {
                val userNoti = Gson2Json.getInstance4()
                    .fromJson((it as BaseResponseInfo).data, UserNotiBean::class.java)
                getAttachedView()?.showUserNotification(userNoti)
            },
            {
                // Hidden here even though loadNotifications never shows the indicator.
                getAttachedView()?.hideLoading()
                when (it) {
                    is ApiException -> {
                        when (it.code) {
                            1002 -> {
                                getAttachedView()?.showLoginExpired(it.msg!!)
                            }
                            else -> {
                                getAttachedView()?.showError("","")
                            }
                        }
                    }
                    else ->
                        getAttachedView()?.showError("","")
                }
            }
        )
    }

}
