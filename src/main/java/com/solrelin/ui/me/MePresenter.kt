/*
 * Loads the data for the personal page and passes it either to the attached MeView or to caller
 * callbacks. Each load method sends one request, parses its JSON payload with Gson2Json, and
 * handles success and failure separately. Calls on attachedView are skipped when no view is
 * attached.
 */
package com.solrelin.ui.me

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.MePageData
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MePresenter : MvpPresenter<MeView>() {

    /**
     * 加载个人信息
     */
    fun loadUserInfo() {
        // ResultCheckFunction runs on each response before subscribers see it, so if it throws,
        // the response reaches onError instead of onNext.
        val userInfoObservable = RetrofitApi.instance.getApiService(2).getUserInfo().map(ResultCheckFunction())
        // The request is bound to the view lifecycle, and HttpResultFunction supplies the
        // replacement stream for any upstream error, including ones from ResultCheckFunction.
        val result =userInfoObservable.compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction())
        result.subscribeWithCallbacks(onNext = {
                    val user = Gson2Json.instance.fromJson(it.data, UserInfoAndBindStatus::class.java)
                    if (it.data == null) {
                        attachedView?.detach()
                    } else {
                        attachedView?.showUserInfo(user)
                    }
                }, onError = { throwable ->
            if (throwable is ApiException) {
                // Code 1002 goes to showLoginExpired. Any other ApiException shows its message, or
                // an empty string when msg is null, and non-API errors show the fixed fallback
                // text.
                if (throwable.code == 1002) {
                    attachedView?.showLoginExpired(throwable.msg!!)
                } else {
                    attachedView?.showMessage(if (throwable is ApiException) throwable.msg
                            ?: "" else "未知错误")
                }
            } else {
                attachedView?.showMessage(if (throwable is ApiException) throwable.msg
                        ?: "" else "未知错误")
            }
        }, onComplete = {}, onSubscribe = {})

    }

    /**
     * The callback receives the parsed MePageData, or null when the payload is missing or the call
     * fails. Failures also show a toast on the given context.
     */
    fun loadMePage(context: Context, callback: (MePageData?) -> Unit) {
        MeRepository.Factory.create().userRecommend2().subscribeBaseResponse(
                onSuccess = {
                    if (it.data != null) {
                        val mePageData = Gson2Json.instance.fromJson(it.data, MePageData::class.java)
                        callback(mePageData)
                    } else {
                        callback(null)
                    }
                },
                onFail = {
                    callback(null)
                    context.showToast(it)
                }
        )
    }


    fun loadBanners() {
        RetrofitApi
                .instance
                .getApiService(2)
                .getBannerInMe()
                .subscribeBaseResponse(
                        onSuccess = {
                            val list = Gson2Json.instance.fromJsonList<BannerBean>(it.data, object : TypeToken<List<BannerBean>>() {}.type)
                            attachedView?.showBanners(list)
                        },
                        onFail = {
                            attachedView?.showMessage(it ?: "")
                        }
                )
    }

    /**
     * Unlike loadBanners, this calls getApiService without an argument. The callback runs only on
     * success, and failures go to the view as a message instead.
     */
    fun loadHistory(callback: (List<HistoryBaseInfoBean>) -> Unit) {
        RetrofitApi
                .instance
                .getApiService()
                .getUserHistory()
                .subscribeBaseResponse(
                        onSuccess = {
                            val list = Gson2Json.instance.fromJsonList<HistoryBaseInfoBean>(it.data, object : TypeToken<List<HistoryBaseInfoBean>>() {}.type)
                            callback(list)
                        },
                        onFail = {
                            attachedView?.showMessage(it ?: "")
                        })
    }
}
