/*
 * Wraps requests on the Retrofit API service so that each method subscribes to one request and
 * reports its outcome through a callback. On success, the response's data field is parsed with
 * Gson2Json into beans or a status message. On error, the throwable's message goes to the callback
 * and is shown as a toast through the application context. Login state comes from AppUtils, and
 * LoginActivity is started from the given activity when a login is needed.
 */
package com.solrelin.service

import com.solrelin.util.Gson2Json
import com.solrelin.util.AppUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.bean.ShortVideoAd
import com.solrelin.common.service.impl.INetService
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.Logger

class NetService : INetService {
    /**
     * With mode 1 a logged-out user is sent to LoginActivity; any other mode only returns false.
     */
    override fun isLogin(context: Activity, mode: Int): Boolean {
        return if (AppUtils.isLoggedIn()) {
            true
        } else {
            if (mode == 1) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
            false
        }
    }

    override fun handleYY2C(context: Context, yy2c: String) {
        // the first and last parameters keep their defaults
        PushRouter.handlePush(context = context, yy2c = yy2c)
    }

    override fun getVideos(type: String, page: Int, pageSize: Int, callback: (String?, List<ShortVideo>?) -> Unit) {
        // Only the "follow" type pages by offset: page 2 with pageSize 10 skips 20 and takes 10.
        // Every other type sends just the page number, so pageSize is unused there.
        if (type == "follow") {
            RetrofitApi.instance.getApiService()
                    .getShortVideoFollowedList(skip = page * pageSize, limit = pageSize).subscribe({
                        // The anonymous TypeToken keeps the generic List<ShortVideo> type for
                        // Gson, which a plain class literal would lose.
                        val videos = Gson2Json.instance.fromJsonList<ShortVideo>(it.data, object : TypeToken<List<ShortVideo>>() {}.type)
                        callback(null, videos)
                    }, {
                        callback(it.message, null)
                        MediaApplication.instance?.applicationContext?.showToast(it.message)
                    })
        } else {
            RetrofitApi.instance.getApiService()
                    .getShortVideoList(page).subscribe({
                        val videos = Gson2Json.instance.fromJsonList<ShortVideo>(it.data, object : TypeToken<List<ShortVideo>>() {}.type)
                        callback(null, videos)
                    }, {
                        callback(it.message, null)
                        MediaApplication.instance?.applicationContext?.showToast(it.message)
                    })
        }
    }

    /**
     * The callback gets 1 when the request succeeds and 0 when it fails.
     */
    override fun likeShortVideo(id: Int, callback: (Int) -> Unit) {
        RetrofitApi.instance.getApiService().likeShortVideo(id).subscribe({
            callback(1)
        }, {
            callback(0)
            MediaApplication.instance?.applicationContext?.showToast(it.message)
        })
    }

    override fun getShortVideoAd(id: Int, callback: (String?, ShortVideoAd?) -> Unit) {
        RetrofitApi.instance.getApiService().getShortVideoAd(id).subscribe({
            val ad = Gson2Json.instance.fromJson(it.data, ShortVideoAd::class.java)
            callback(null, ad)
        }, {
            callback(it.message, null)
            MediaApplication.instance?.applicationContext?.showToast(it.message)
        })
    }

    /**
     * No callback here: both outcomes are only logged.
     */
    override fun clickShortVideoAd(id: Int) {
        RetrofitApi.instance.getApiService().clickShortVideoAd(id).subscribe({
            Logger.logInfo("添加短视频广告点击量成功")
        }, {
            Logger.logInfo("添加短视频广告点击量失败：$it")
        })
    }

    override fun followAuthor(context: Activity, authorId: Int, follow: Boolean, callback: (Int) -> Unit) {
        // The refresh runs before the login check, so it happens even when the user is sent to log
        // in.
        MediaApplication.instance?.refresh()
        if (!AppUtils.isLoggedIn()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            // The callback is not invoked on this path, so callers get no result when a login is
            // needed.
            return
        }
        // Type 1 follows the author and type 2 unfollows.
        RetrofitApi.instance.getApiService().followAuthor(authorId, type = if (follow) 1 else 2).subscribe({
            val ret = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            // A request that completes can still fail: any status other than 1 reports 0 and
            // toasts the server's message.
            if (ret.status != 1) {
                callback(0)
                MediaApplication.instance?.applicationContext?.showToast(ret.message)
            } else {
                callback(1)
            }
        }, {
            callback(0)
            MediaApplication.instance?.applicationContext?.showToast(it.message)
        })
    }
}
