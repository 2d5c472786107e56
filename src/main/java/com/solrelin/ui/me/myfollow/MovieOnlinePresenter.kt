/*
 * Loads online movies the same way the offline presenter loads offline ones. loadMovieOnline
 * fetches a page of RequestMovieOnline entries and shows them, an empty state or an error.
 * loadMovieAd fetches one RequestMovieAd for the caller's callback. Unlike the offline version, it
 * passes subscribeBaseResponse a third callback, which maps status code 403 to onLoginInvalid.
 */
package com.solrelin.ui.me.myfollow

import android.annotation.SuppressLint
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.RequestMovieAd
import com.solrelin.data.entity.response.RequestMovieOnline
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MovieOnlinePresenter: MvpPresenter<NovelListView<RequestMovieOnline>>() {

    /**
     * 在线影片
     */
    @SuppressLint("CheckResult")
    fun loadMovieOnline(page: Int, size: Int, options: String) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2)
                        .getRequestMovieOnline(size, page),
                {
                    // The data field is a JSON array decoded with a TypeToken, so the element type
                    // survives erasure. When options is "loading", the indicator is hidden before
                    // the list is shown.
                    val list = Gson2Json.instance.fromJsonList<RequestMovieOnline>(it.data, object : TypeToken<List<RequestMovieOnline>>() {}.type)
                    if (options == "loading") {
                        attachedView?.hideLoading()
                    }
                    // isNullOrEmpty sends both a null parse result and a zero-length page to
                    // showEmpty.
                    if (list.isNullOrEmpty()) {
                        attachedView?.showEmpty()
                    } else{
                        attachedView?.showData(list)
                    }

                },
                {
                    attachedView?.hideLoading()
                    attachedView?.showError(it, "")
                },
                { code, msg ->
                    if (code==403){
                        // Only 403 is acted on; other codes and msg are ignored here.
                        attachedView?.onLoginInvalid()
                    }

                }
        )
    }



    /**
     * 影片广告
     */
    @SuppressLint("CheckResult")
    fun loadMovieAd(type: String,  callback : (RequestMovieAd) -> Unit) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2)
                        .getRequestMovieAd(type),
                {
                    // The ad goes to the callback rather than the view, so the caller decides
                    // where to show it. Failures still reach the view through showError.
                    val ad = Gson2Json.instance.fromJson(it.data, RequestMovieAd::class.java)
                    callback(ad)

                },
                {
                    attachedView?.hideLoading()
                    attachedView?.showError(it, "")
                }
        )
    }

}
