/*
 * Fetches launch-screen data from the API for an activity-bound lifecycle holder. Each request is
 * mapped through ResultCheckFunction and handed to subscribeUntilDestroy with the presenter's
 * lifecycleProvider. On success the response's data payload is parsed with Gson2Json and passed to
 * the caller's callback.
 */
package com.solrelin.ui.launch

import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.MediaApplication
import com.solrelin.base.LifecycleHolder
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeUntilDestroy
import com.solrelin.data.entity.LaunchData
import com.solrelin.data.entity.response.GenerateMovieResponse
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class LaunchPresenter(
        provider: LifecycleProvider<ActivityEvent>
) : LifecycleHolder(provider) {

    fun requestRecommendMovie(callback: (List<LaunchData>) -> Unit) {
        subscribeUntilDestroy(
                lifecycleProvider,
                RetrofitApi.instance.getApiService().getRecommendMovie().map(ResultCheckFunction()),
                {
                    // The payload is parsed as a list through an anonymous TypeToken, so the
                    // generic element type LaunchData survives erasure.
                    callback(Gson2Json.instance.fromJsonList<LaunchData>(it.data, object : TypeToken<List<LaunchData>>() {}.type))
                }, {
            // Errors surface only as a toast. If the application instance or its context is null,
            // the error is dropped without feedback.
            MediaApplication.getInstance()?.applicationContext?.let { it1 ->
                showToast(it1, it)
            }
        }
        )
    }

    /**
     * 根据 id 生成影片信息
     */
    fun generateMovie(id: Int, callback: (GenerateMovieResponse) -> Unit) {
        subscribeUntilDestroy(
                lifecycleProvider,
                RetrofitApi.instance.getApiService().generateMovieByInfo(id).map(ResultCheckFunction()),
                {
                    // Here the payload is a single object, so a plain class token is enough.
                    callback(Gson2Json.instance.fromJson(it.data, GenerateMovieResponse::class.java))
                }, {
            MediaApplication.getInstance()?.applicationContext?.let { it1 ->
                showToast(it1, it)
            }
        }
        )
    }
}
