/*
 * Loads the paged offline movie list and the movie ad data from the API for a NovelListView of
 * RequestMovieOffline. loadMovieOffline decodes the response data as a JSON list and then calls
 * either showEmpty or showData. loadMovieAd decodes a single RequestMovieAd and hands it to the
 * caller's callback instead of the view.
 */
package com.solrelin.ui.me.myfollow

import android.annotation.SuppressLint
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.RequestMovieAd
import com.solrelin.data.entity.response.RequestMovieOffline
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MovieOfflinePresenter: MvpPresenter<NovelListView<RequestMovieOffline>>() {

    /**
     * 离线影片
     */
    @SuppressLint("CheckResult")
    fun loadMovieOffline(page: Int, size: Int, options: String) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2)
                        .getRequestMovieOffline(size, page),
                {
                    val list = Gson2Json.instance.fromJsonList<RequestMovieOffline>(it.data, object : TypeToken<List<RequestMovieOffline>>() {}.type)
                    // Only the options value "loading" hides the indicator here; any other value
                    // skips hideLoading.
                    if (options == "loading") {
                        attachedView?.hideLoading()
                    }
                    // A null parse result and a zero-length page both go to showEmpty.
                    if (list.isNullOrEmpty()) {
                        attachedView?.showEmpty()
                    } else{
                        attachedView?.showData(list)
                    }

                },
                {
                    // On error, loading is hidden whatever options was, and then the message is
                    // shown.
                    attachedView?.hideLoading()
                    attachedView?.showError(it, "")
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
