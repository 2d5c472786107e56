/*
 * Shares text, an image or a web page through the UMeng ShareAction API and relays the share
 * outcome to a ShareCallback. doShare chooses the content from which of bitmap, title and thumb
 * are present. It attaches a UMShareListener that forwards start, result, error and cancel events.
 * After each successful share it reports shareType to the server through sharedSuccess2, which
 * runs in the background and only logs its outcome. ShareManager is used through one lazily
 * created instance.
 */
package com.solrelin.util

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.solrelin.data.net.RetrofitApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor and the companion instance keep a single object; it holds no fields, so
 * separate share calls share no state.
 */
class ShareManager private constructor() {

    /**
     * Each method mirrors one UMShareListener event; which ones fire depends on the branch doShare
     * takes.
     */
    interface ShareCallback {
        fun onStart2()
        fun onResult2()
        fun onError2()
        fun onCancel2()
    }

    companion object {
        /**
         * A SYNCHRONIZED lazy builds only one instance even if several threads reach it first at
         * the same time.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShareManager() }
    }

    /**
     * Only forwards to doShare, moving bitmap ahead of platform and passing article_id as
     * shareType.
     */
    fun share2(
        activity: Activity, domain: String?, title: String?, desc: String?,
        thumb: String?, platform: SHARE_MEDIA, bitmap: Bitmap?, article_id: Int, callBack: ShareCallback
    ) {
        doShare(activity, domain, title, desc, thumb, bitmap, platform, article_id, callBack)
    }

    fun doShare(
        activity: Activity, domain: String?, title: String?, desc: String?,
        thumb: String?, bitmap: Bitmap?, platform: SHARE_MEDIA, shareType: Int, callBack: ShareCallback
    ) {
        Logger.logError("share type:$shareType")
        // A non-null bitmap always wins. Otherwise the content is title-only text, thumb-only
        // image, or a web page for everything else. For example, title "A" with thumb "t" matches
        // neither of the first two tests, so it becomes a web share with domain as the link.
        if (bitmap == null) {//没有图片
            if (!title.isNullOrBlank() && thumb.isNullOrBlank()) {//有标题，没有缩略图
                // In this text-only branch, only onResult2, onError2 and onCancel2 reach the caller.
                // onStart2 is never invoked here.
                ShareAction(activity).withText(title).setPlatform(platform)
                    .setCallback(object : UMShareListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                            Logger.logInfo("share start")
                        }

                        // In this branch the caller is told of the result before the server report
                        // starts; the other branches start the report first.
                        override fun onResult(share_media: SHARE_MEDIA) {
                            Logger.logDebug("title share result")
                            callBack.onResult2()
                            sharedSuccess2(shareType)
                        }

                        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                            Logger.logDebug("share error")
                            callBack.onError2()
                        }

                        override fun onCancel(share_media: SHARE_MEDIA) {
                            Logger.logInfo("share start")
                            callBack.onCancel2()
                        }

                    }).share()
            } else if (title.isNullOrBlank() && !thumb.isNullOrBlank()) {//没有标题，有缩略图
                // thumb is given to UMImage as a string, so it is used as the image source rather
                // than a bitmap.
                val image = UMImage(activity, thumb)
                ShareAction(activity).withMedia(image).setPlatform(platform)
                    .setCallback(object : UMShareListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                            callBack.onStart2()
                        }

                        override fun onResult(share_media: SHARE_MEDIA) {
                            Logger.logDebug("image share result")
                            sharedSuccess2(shareType)
                            callBack.onResult2()
                        }

                        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                            Logger.logDebug("share error")
                            callBack.onError2()
                        }

                        override fun onCancel(share_media: SHARE_MEDIA) {
                            callBack.onCancel2()
                        }

                    }).share()
            } else {//其余情况，分享网页
                // Reached when title and thumb are both set or both blank; domain and desc are
                // used only in this branch.
                val image = UMImage(activity, thumb)
                val web = UMWeb(domain)
                web.title = title
                web.description = desc
                // The thumb image becomes the preview of the web link, with title and description
                // set on UMWeb first.
                web.setThumb(image)
                ShareAction(activity).withMedia(web).setPlatform(platform)
                    .setCallback(object : UMShareListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                            Logger.logDebug("share start:${share_media.getName()}")
                            callBack.onStart2()
                        }

                        override fun onResult(share_media: SHARE_MEDIA) {
                            Logger.logDebug("share success:${share_media.getName()}")
                            sharedSuccess2(shareType)
                            callBack.onResult2()
                        }

                        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                            Logger.logDebug("share error:${share_media.getName()}${throwable.message}")
                            callBack.onError2()
                        }

                        override fun onCancel(share_media: SHARE_MEDIA) {
                            Logger.logDebug("share cancel:${share_media.getName()}")
                            callBack.onCancel2()
                        }

                    })
                    .share()
            }
        } else {
            // A supplied bitmap is shared as an image alone; title, desc, thumb and domain are
            // ignored.
            val image = UMImage(activity, bitmap)
            ShareAction(activity).withMedia(image).setPlatform(platform)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                        callBack.onStart2()
                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Logger.logDebug("thumb success")
                        sharedSuccess2(shareType)
                        callBack.onResult2()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Logger.logDebug("success")
                        callBack.onError2()
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        callBack.onCancel2()
                    }

                }).share()
        }
    }

    private fun sharedSuccess2(shareType: Int) {
        // The request runs on io and its response is handled on the main thread, but neither
        // success nor failure reaches ShareCallback.
        RetrofitApi.instance.getApiService(2).sharedSuccess(shareType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    Logger.logInfo("shared success")
                } else {
                    // A non-success response and a thrown error are both only logged, and the
                    // report is not sent again.
                    Logger.logError("error :${it.toString()}")
                }
            }, {
                Logger.logError("error :${it.message}")
            })
    }
}
