/*
 * Sends three danmu actions (like, cancel like, report) to the server and reacts to the reply.
 * Each method hands its API request to CommonUtils.subscribeBaseResponse, tied to the activity
 * lifecycle held by LifecycleHolder. The reply's data is URL-decoded, then parsed into a
 * ResultMessage. A status of 1 runs the caller's callback, and the server's message is always
 * toasted when the application instance exists. Nothing is shared between calls, so they can run
 * in any order.
 */
package com.solrelin.ui.danmu

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.MediaApplication
import com.solrelin.base.CommonUtils
import com.solrelin.base.LifecycleHolder
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class DanmuPresenter(provider: LifecycleProvider<ActivityEvent>) : LifecycleHolder(provider) {

    /**
     * 弹幕点赞
     */
    fun likeDanmu(danMuId: Int, successCallback: (() -> Unit)?) {
        // The subscription is bound to lifecycleProvider, so the handler below runs only while the
        // activity's lifecycle allows it.
        CommonUtils.subscribeBaseResponse(
                lifecycleProvider,
                RetrofitApi.instance.getApiService().likeDanMu(danMuId),
                {
                    // The payload arrives URL-encoded, so it is decoded before Gson reads it.
                    val resultMessage = Gson2Json.instance.fromJson(CommonUtils.decodeUrl(it.data.toString()), ResultMessage::class.java)
                    // Only status 1 counts as success. Any other value skips the callback but
                    // still shows the message.
                    if (resultMessage.status == 1) {
                        successCallback?.invoke()
                    }
                    // The toast needs an application context and is skipped when
                    // MediaApplication.instance is null.
                    val application = MediaApplication.instance
                    if (application != null) {
                        CommonUtils.showToast(application, resultMessage.message)
                    }
                }
        )
    }

    /**
     * 取消弹幕点赞
     */
    fun cancelLikeDanmu(danMuId: Int, successCallback: () -> Unit) {
        CommonUtils.subscribeBaseResponse(
                lifecycleProvider,
                RetrofitApi.instance.getApiService().cancelLikeDanMu(danMuId),
                {
                    val resultMessage = Gson2Json.instance.fromJson(CommonUtils.decodeUrl(it.data.toString()), ResultMessage::class.java)
                    if (resultMessage.status == 1) {
                        // Unlike likeDanmu, the callback here is non-null, so it is invoked
                        // directly.
                        successCallback.invoke()
                    }
                    val application = MediaApplication.instance
                    if (application != null) {
                        CommonUtils.showToast(application, resultMessage.message)
                    }
                }
        )
    }

    /**
     * 弹幕举报
     */
    fun reportDanmu(danMuId: Int) {
        CommonUtils.subscribeBaseResponse(
                lifecycleProvider,
                RetrofitApi.instance.getApiService().reportDanMu(danMuId),
                {
                    // A report has no callback, so the status is not checked and only the message
                    // is shown.
                    val resultMessage = Gson2Json.instance.fromJson(CommonUtils.decodeUrl(it.data.toString()), ResultMessage::class.java)
                    val application = MediaApplication.instance
                    if (application != null) {
                        CommonUtils.showToast(application, resultMessage.message)
                    }
                }
        )
    }
}
