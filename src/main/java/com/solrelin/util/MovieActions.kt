/*
 * Top-level helpers that send movie, author and update requests through RetrofitApi and report
 * back to the caller. Each helper parses the response's data string with Gson2Json, into
 * ResultMessage or UpdateBean. It then reports through a callback, where a status of 1 or true
 * means success and 0 or false means failure. Network errors arrive in the second
 * subscribeWithCallbacks lambda and fall back to fixed text when the throwable has no message.
 * Collecting a movie and requesting a movie each show an image dialog once per install. A
 * shared-preference flag that defaults to true and is cleared on first use controls this.
 */
package com.solrelin.util

import android.app.Activity
import android.content.Intent
import com.solrelin.MediaApplication
import com.solrelin.base.CommonUtils.buildStatisticsId
import com.solrelin.base.CommonUtils.reportSpmEvent
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UpdateBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.dialog.ChooseDialog
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.UpdateDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.mysetting.AppUpdateService

/**
 * Non-logged-in users get callback(0, prompt) and are sent to LoginActivity. Otherwise the collect
 * flag selects between collectMovie and cancelCollect.
 */
fun toggleCollect(context: Activity, movieId: Int, collect: Boolean, collectId: String? = null, callback: ((Int, String) -> Unit)?) {
    if (AppUtils.isLoggedIn()) {
        AnalyticsTracker.trackDetailMark()
        if (collect) {
            // The last statistics field is "0" for collecting and "1" for cancelling.
            reportSpmEvent(buildStatisticsId(FeatureAndData.F_DETAIL_MARK, movieId , "0"))
            RetrofitApi.instance.getApiService().collectMovie(movieId).subscribeWithCallbacks({
                val rm = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                MediaApplication.getInstance()!!.isNightMode = true
                // The flag defaults to true, so only the first successful collect shows the
                // dialog. On that call the callback gets an empty message instead of the server's
                // message.
                if (context.getSpValue("show_collect_dialog", true)) {
                    context.putSpValue("show_collect_dialog", false)
                    ConfirmWithImageDialog(context, ConfirmWithImageDialog.Type.COLLECT).show()
                    callback?.invoke(rm.status, "")
                } else
                    callback?.invoke(rm.status, rm.message)
            }, {
                callback?.invoke(0, it.message ?: "网络异常")
            })
        } else {
            reportSpmEvent(buildStatisticsId(FeatureAndData.F_DETAIL_MARK, movieId , "1"))
            // A non-zero movieId wins, so 42 gives "42". With movieId 0, collectId is used and
            // must be non-null, or `!!` throws.
            val cancelId = if (movieId != 0) movieId.toString() else collectId!!
            RetrofitApi.instance.getApiService().cancelCollect(cancelId).subscribeWithCallbacks({
                val rm = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                callback?.invoke(rm.status, rm.message)
                MediaApplication.getInstance()!!.isNightMode = false
            }, {
                callback?.invoke(0, it.message ?: "网络异常")
            })
        }
    } else {
        callback?.invoke(0, "请先登录")
        context.startActivity(Intent(context, LoginActivity::class.java))
    }
}

/**
 * Any status other than exactly 1, including null, is reported as 0. For example, a server status
 * of 2 becomes callback(0, message).
 */
fun likeMovie(movieId: Int, callback: ((Int, String) -> Unit)?) {
    RetrofitApi.instance.getApiService(2).likeMovieV2(movieId).subscribeWithCallbacks({
        val rm = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
        if (rm.status == null || rm.status != 1) {
            callback?.invoke(0, rm.message)
        } else
            callback?.invoke(1, rm.message)
    }, {
        callback?.invoke(0, it.message ?: "太惨了吧，发生了点异常")
    })
}

fun followAuthor(authorId: Int, follow: Boolean, callback: ((Boolean, String)->Unit)?){
    // A non-positive id or a logged-out user returns without invoking the callback. Callers get no
    // failure signal in these cases.
    if(authorId <= 0)
        return
    if (!AppUtils.isLoggedIn()) {
        AppUtils.navigateToLogin()
        return
    }
    // The server expects 1 to follow and 2 to unfollow.
    RetrofitApi.instance.getApiService().followAuthorV2(authorId, if (follow) 1 else 2)
        .subscribeWithCallbacks({
            val rm = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if (rm.status == null || rm.status != 1) {
                callback?.invoke(false, rm.message)
            }else{
                callback?.invoke(true, rm.message)
            }
        }, {
            callback?.invoke(false, it.message ?: "发生异常")
        })
}

fun checkUpdate2(context: Activity, callback: ((Int, String) -> Unit)? = null) {
    RetrofitApi.instance.getApiService(2).checkUpdate().subscribeWithCallbacks({
        val updateBean = Gson2Json.instance.fromJson(it.data, UpdateBean::class.java)
        // A dialog appears only when the server's version_code is strictly greater than the
        // installed one. Otherwise the callback gets 0 with an up-to-date message; this is the
        // only path where it is invoked.
        if (updateBean?.version_code != null && updateBean.version_code > SystemUtils.getVersionCode()) {
            val updateLog = updateBean.upgrade_log
            val button = updateBean.upgrade_btn
            val mustUpdate = updateBean.upgrade_mode == "1"
            UpdateDialog(context, updateLog, button, mustUpdate) {
                // Forced updates (upgrade_mode "1") and WiFi connections start the download
                // service immediately. Optional updates on other networks first ask for
                // confirmation.
                if (updateBean.upgrade_mode != "1" && !NetworkUtil.isWifiConnected()) {
                    ChooseDialog(context, "温馨提示", "当前网络非WiFi,是否继续下载？", "取消", "下载") { dialog, position ->
                        if (position == 0)
                            dialog.dismiss()
                        else {
                            val intent = Intent(context, AppUpdateService::class.java)
                            intent.putExtra("download_url", updateBean.download_url)
                            context.startService(intent)
                            showToast(context, "开始下载")
                        }
                    }.show()
                } else {
                    val intent = Intent(context, AppUpdateService::class.java)
                    intent.putExtra("download_url", updateBean.download_url)
                    context.startService(intent)
                    showToast(context, "开始下载")
                }
            }.show()
        } else
            callback?.invoke(0, "当前已经是最新版本了~")
        // Runs after every successful check, whether or not an update dialog was shown.
        context.putSpValue("app_update", false)
    }, {
        // Failures only show a toast; the callback is not invoked.
        showToast(context, it.message)
    })
}

/**
 * Status 1 succeeds. The first success ever shows the request dialog and passes an empty message;
 * later successes pass the server's message.
 */
fun requestMovie(context: Activity, movieId: Int, callback: (Int, String) -> Unit) {
    RetrofitApi.instance.getApiService(2).requestMovieHasExit(movieId)
        .subscribeWithCallbacks({
            val rm =  Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if(rm.status == null || rm.status != 1) callback.invoke(0, rm.message)
            else {
                if(context.getSpValue("show_request_movie_dialog", true)){
                    ConfirmWithImageDialog(context, ConfirmWithImageDialog.Type.REQUEST_MOVIE).show()
                    context.putSpValue("show_request_movie_dialog", false)
                    callback.invoke(1, "" )
                }else {
                    callback.invoke(1, rm.message)
                }
            }
        }, {
            callback.invoke(0, it.message ?: "网络异常，稍后再试")
        })

}

/**
 * The callback gets 1 only when the parsed status is exactly 1, and 0 for null or any other value.
 */
fun sendComment3(context: Activity, movieId: Int, comments: String, commentType: Int, callback: (Int, String) -> Unit) {
    RetrofitApi.instance.getApiService(2).sendComment(movieId, commentType, comments)
        .subscribeWithCallbacks({
            val rm =  Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if(rm.status == null || rm.status != 1){
                callback.invoke(0, rm.message)
            }else {
                callback.invoke(1, rm.message)
            }
        }, {
            callback.invoke(0, it.message ?: "网络异常，稍后再试")
        })

}
