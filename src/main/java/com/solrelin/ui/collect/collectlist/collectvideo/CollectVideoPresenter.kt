/*
 * Loads the user's collected videos page by page and removes selected collects through the shared
 * toggleCollect helper. requestCollectList builds an Rx chain bound to the view's lifecycle and
 * parses the data field into MovieBaseInfoBean objects. It then appends the page, shows the empty
 * view or replaces the list. deleteCollect tells the view to drop the selected rows only when the
 * server reports success, and it always toasts the message from the Activity.
 */
package com.solrelin.ui.collect.collectlist.collectvideo

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.toggleCollect

class CollectVideoPresenter : MvpPresenter<CollectVideoView>() {

    /**
     * skip is an item offset. type "loading" shows and hides the loading view, "load" appends the
     * page, anything else ("refresh") replaces the list.
     */
    fun requestCollectList(limit: Int, skip: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2)
                        .getVideoCollectList(CollectListRequest(skip, limit))
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                onNext = {
                    val list = Gson2Json.instance.fromJsonList<MovieBaseInfoBean>((it as BaseResponseInfo).data,
                            object : TypeToken<List<MovieBaseInfoBean>>() {}.type)
                    attachedView?.run {
                        // Loading is hidden before the list is applied, and only for the "loading"
                        // request that showed it.
                        if (type == "loading") hideLoading()
                        // The order of these branches matters. A "load" page is appended even when
                        // empty, so paging past the end never swaps in the empty view. Only a
                        // first page or a refresh that comes back empty shows it. Example: a
                        // refresh returning 0 items calls showEmptyView, while a load returning 0
                        // items calls appendMovies with an empty list.
                        when {
                            type == "load" -> appendMovies(list)
                            list.isEmpty() -> showEmptyView()
                            else -> showMovies(list)
                        }
                    }
                }, onError = {
            attachedView?.onLoadError(it.message, type)
        }, onSubscribe = {
            if (type == "loading") attachedView?.showLoading()
        })
    }

    /**
     * ids is the "id,id," list of the selected collects; the rows go only after the server
     * confirms (status 1).
     */
    fun deleteCollect(context: Activity, ids: String) {
        // The server message is toasted whatever the status, so a failed delete is reported too
        // while the rows stay.
        toggleCollect(context, 0, false, ids) { status, msg ->
            if (status == 1) attachedView?.deleteSelected()
            context.showToast(msg)
        }
    }
}
