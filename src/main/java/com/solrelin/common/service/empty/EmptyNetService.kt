/*
 * Does-nothing INetService. isLogin always returns false, the other methods return at once, and no
 * callback is ever invoked.
 */
package com.solrelin.common.service.empty

import android.app.Activity
import android.content.Context
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.bean.ShortVideoAd
import com.solrelin.common.service.impl.INetService

class EmptyNetService : INetService {
    override fun handleYY2C(context: Context, yy2c: String) {

    }

    override fun isLogin(context: Activity, loginType: Int): Boolean {
        return false
    }

    /**
     * Callers waiting on this callback never receive a message or ad data.
     */
    override fun getShortVideoAd(id: Int, callback: (mes: String?, data: ShortVideoAd?) -> Unit) {
    }

    override fun clickShortVideoAd(id: Int) {
    }

    /**
     * No page of videos is ever delivered, so paging callers see no result at all.
     */
    override fun getVideos(type: String, page: Int, size: Int, callback: (mes: String?, data: List<ShortVideo>?) -> Unit) {
    }

    override fun followAuthor(context: Activity, id: Int, isFollow: Boolean, callback: (mes: Int) -> Unit) {
    }

    override fun likeShortVideo(id: Int, callback: (mes: Int) -> Unit) {
    }
}
