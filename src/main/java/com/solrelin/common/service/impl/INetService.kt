/*
 * Network operations for yy2c handling, short-video ads, login checks, video paging, following
 * authors and likes. Results come back through callbacks as a message or an Int plus optional
 * data.
 */
package com.solrelin.common.service.impl

import android.app.Activity
import android.content.Context
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.bean.ShortVideoAd

interface INetService {
    fun handleYY2C(context: Context, yy2c: String)

    fun getShortVideoAd(id: Int, callback: (mes: String?, data: ShortVideoAd?) -> Unit)

    fun clickShortVideoAd(id: Int)

    fun isLogin(context: Activity, loginType: Int): Boolean

    fun getVideos(type: String, page: Int, size: Int, callback: (mes: String?, data: List<ShortVideo>?) -> Unit)

    fun followAuthor(context: Activity, id: Int, isFollow: Boolean, callback: (mes: Int) -> Unit)

    fun likeShortVideo(id: Int, callback: (mes: Int) -> Unit)
}
