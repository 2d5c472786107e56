package com.solrelin.ui.me.myfollow

import android.annotation.SuppressLint
import com.a.a.b
import com.a.a.e
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.RequestMovieAd
import com.solrelin.data.entity.response.RequestMovieOnline
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MovieOnlinePresenter: b<e<RequestMovieOnline>>() {

    /**
     * 在线影片
     */
    @SuppressLint("CheckResult")
    fun loadMovieOnline(page: Int, size: Int, options: String) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2)
                        .getRequestMovieOnline(size, page),
                {
                    val list = Gson2Json.getInstance3().fromJsonList<RequestMovieOnline>(it.data, object : TypeToken<List<RequestMovieOnline>>() {}.type)
                    // For "loading", b() runs before either c() or a(list), including on an empty
                    // page.
                    if (options == "loading") {
                        a()?.b()
                    }
                    // Null and empty lists both go to c(); a(list) only gets a non-empty list.
                    if (list.isNullOrEmpty()) {
                        a()?.c()
                    } else{
                        a()?.a(list)
                    }

                },
                {
                    // Failure calls b() whatever the options value is.
                    a()?.b()
                    a()?.a(it, "")
                },
                { code, msg ->
                    if (code==403){
                        // Only code 403 leads to a view call; other codes are dropped.
                        a()?.m_()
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
                    // The callback runs only on success; failures go to the view instead.
                    val ad = Gson2Json.getInstance3().fromJson(it.data, RequestMovieAd::class.java)
                    callback(ad)

                },
                {
                    a()?.b()
                    a()?.a(it, "")
                }
        )
    }

}
