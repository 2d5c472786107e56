/*
 * Connects the shared IAppService interface to app-level code: login checks, push routing,
 * Retrofit requests and fragment factories. Each network method follows one path: call
 * RetrofitApi, subscribe through subscribeBaseResponse with a success lambda and a failure lambda,
 * parse resp.data with Gson2Json, then invoke the caller's callback. On failure the callback
 * receives null or status 0, and a toast is shown through the application context, but only when
 * MediaApplication.instance is non-null. The class holds no state of its own and reads login state
 * from AppUtils.
 */
package com.solrelin.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.buildStatisticsId
import com.solrelin.base.CommonUtils.reportSpmEvent
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.common.bean.FoundBean
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.bean.ShortVideoAd
import com.solrelin.common.bean.TabBean
import com.solrelin.common.service.impl.IAppService
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.find.attention.AttentionFragment
import com.solrelin.ui.fragment.TabFragmentFactory
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

class AppService : IAppService {

    /**
     * Returns the login state. When the user is logged out and mode is 1, it also opens
     * LoginActivity; any other mode just returns false.
     */
    override fun isLogin(context: Activity, mode: Int): Boolean {
        return if (!AppUtils.isLoggedIn()) {
            if (mode == 1)
                context.startActivity(Intent(context, LoginActivity::class.java))
            false
        } else {
            true
        }
    }

    override fun handleYY2C(context: Context, yy2c: String) {
        // Passes the string to PushRouter unchanged, with 0 as the first and last arguments.
        PushRouter.handlePush(0, context, yy2c, 0)
    }

    override fun getVideos(type: String, page: Int, pageSize: Int, callback: (error: String?, videos: List<ShortVideo>?) -> Unit) {
        // The "follow" type sends an offset of page * pageSize, so page 2 with pageSize 10 sends
        // 20. Every other type sends only page and ignores pageSize.
        if (type == "follow") {
            (RetrofitApi.instance.getApiService().getShortVideoFollowedList(page * pageSize, pageSize))
                    .subscribeBaseResponse(
                            {
                                val videos: List<ShortVideo> = Gson2Json.instance.fromJsonList(it.data, object : TypeToken<List<ShortVideo>>() {}.type)
                                callback(null, videos)
                            },
                            {
                                // The caller receives the error text before the toast appears, and
                                // the toast is skipped silently when there is no application
                                // instance.
                                callback(it, null)
                                MediaApplication.instance?.applicationContext?.let { it1 ->
                                    showToast(it1, it)
                                }
                            })
        } else {
            (RetrofitApi.instance.getApiService().getShortVideoList(page))
                    .subscribeBaseResponse(
                            {
                                // This uses the same list parsing as the follow branch, so both
                                // branches give the callback the same kind of List<ShortVideo>.
                                val videos: List<ShortVideo> = Gson2Json.instance.fromJsonList(it.data, object : TypeToken<List<ShortVideo>>() {}.type)
                                callback(null, videos)
                            },
                            {
                                callback(it, null)
                                MediaApplication.instance?.applicationContext?.let { it1 ->
                                    showToast(it1, it)
                                }
                            })
        }
    }

    // 获取视频信息
    override
    /**
     * There are two failure paths: a response whose isSuccess is false yields null with no toast,
     * while a request failure yields null and shows a toast.
     */
    fun getSingleVideo(id: Int, callback: (video: ShortVideo?) -> Unit) {
        (RetrofitApi.instance.getApiService().getSingleVideo(id))
                .subscribeBaseResponse(
                        { resp ->
                            if (resp.isSuccess) {
                                val video = Gson2Json.instance.fromJson(resp.data, ShortVideo::class.java)
                                callback(video)

                            } else {
                                callback(null)
                            }
                        },
                        {
                            callback(null)
                            MediaApplication.instance?.applicationContext?.let { it1 ->
                                showToast(it1, it)
                            }

                        })
    }

    // 点赞操作
    override fun likeShortVideo(id: Int, callback: (status: Int) -> Unit) {
        (RetrofitApi.instance.getApiService().likeShortVideo(id)).subscribeBaseResponse(
                {
                    // Any success response counts as liked (status 1), whatever its data; only the
                    // failure lambda reports 0.
                    callback(1)
                },
                {
                    callback(0)
                    MediaApplication.instance?.applicationContext?.let { it1 ->
                        showToast(it1, it)
                    }

                })
    }

    // 获取广告信息
    override fun getShortVideoAd(id: Int, callback: (error: String?, ad: ShortVideoAd?) -> Unit) {
        (RetrofitApi.instance.getApiService().getShortVideoAd(id)).subscribeBaseResponse(
                {
                    // Unlike getSingleVideo, there is no isSuccess check here, so resp.data is
                    // parsed into an ad directly.
                    val ad = Gson2Json.instance.fromJson(it.data, ShortVideoAd::class.java)
                    callback(null, ad)
                },
                {
                    callback(it, null)
                    MediaApplication.instance?.applicationContext?.let { it1 ->
                        showToast(it1, it)
                    }
                })
    }

    // 添加广告点击量
    override fun clickShortVideoAd(id: Int) {
        (RetrofitApi.instance.getApiService().clickShortVideoAd(id)).subscribeBaseResponse({
            // This request takes no callback, so its outcome is visible only in the log.
            Logger.logError("添加短视频广告点击量成功")
        }, {
            Logger.logError("添加短视频广告点击量失败：$it")
        })
    }

    /**
     * Sends 1 to follow and 2 to unfollow. The status passed to the callback is 1 only when the
     * server's ResultMessage also reports success.
     */
    override fun followAuthor(context: Activity, userId: Int, follow: Boolean , callback: (status: Int) -> Unit ) {
        val userEntry = (MediaApplication.instance)?.userInfo
        // When the user is logged out, this opens the login screen and returns without calling the
        // callback, so the caller never receives a status.
        if (!AppUtils.isLoggedIn()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        (RetrofitApi.instance.getApiService().followAuthor(userId, if(follow) 1 else 2))
                .subscribeBaseResponse({ resp ->
                    val messageBean = Gson2Json.instance.fromJson(resp.data, ResultMessage::class.java)
                    // A success response can still carry a rejection in its body: any status other
                    // than 1 gives callback 0 and a toast with the server's message.
                    if (messageBean.status != 1) {
                        callback(0)
                        MediaApplication.instance?.applicationContext?.let { it1 ->
                            showToast(it1, messageBean.message)
                        }
                    } else {
                        callback(1)
                    }
                }, {
                    callback(0)
                    MediaApplication.instance?.applicationContext?.let { it1 ->
                        showToast(it1, it)
                    }
                })
    }

    /**
     * Creates a new fragment on every call; no instance is cached.
     */
    override fun newAttentionFragment(): Fragment = AttentionFragment.newInstance()

    override fun getFoundData(id: Int, page: Int, callback: (data: List<FoundBean>?) -> Unit) {
        // The statistics event is reported before the request, and only for a nonzero id; id 0
        // skips reporting but still fetches data.
        if (id != 0) {
            val spmStatisticsId = buildStatisticsId(FeatureAndData.F_FOUND_MAIN, id, "")
            reportSpmEvent(spmStatisticsId)
        }
        (RetrofitApi.instance.getApiService().getFoundData(id, page)).subscribeBaseResponse(
                { resp ->
                    if (resp.isSuccess) {
                        // The list is parsed only when the response reports success.
                        val data = Gson2Json.instance.fromJsonList<FoundBean>(resp.data, object : TypeToken<List<FoundBean>>() {}.type)
                        callback(data)
                    } else {
                        // A response whose isSuccess is false still shows a toast here, using
                        // resp.message, unlike getSingleVideo.
                        callback(null)
                        MediaApplication.instance?.applicationContext?.let { it1 ->
                            showToast(it1, resp.message)
                        }
                    }
                },
                {
                    callback(null)
                    MediaApplication.instance?.applicationContext?.let { it1 ->
                        showToast(it1, it)
                    }
                })

    }

    /**
     * Which Fragment is built for the TabBean is decided entirely by TabFragmentFactory.
     */
    override fun getHomeTabFragment(tabBean: TabBean): Fragment = TabFragmentFactory.createFragment(tabBean)

    override fun postFeature(typeId: Int, position: Int, exId: String) {
        // The id is built from the three arguments and reported at once; there is no callback and
        // no error handling.
        val spmStatisticsId = buildStatisticsId(typeId, position, exId)
        reportSpmEvent(spmStatisticsId)
    }

}
