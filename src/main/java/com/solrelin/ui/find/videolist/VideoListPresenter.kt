/*
 * Loads one page of recommended videos for an activity's list and sends it to the attached
 * NovelListView. loadMoreRecommend sends a MoreDataRequest through RetrofitApi and parses the
 * response data into VideoListBean objects. It then hides the loading indicator and calls
 * showData. If the request fails, it hides loading and routes an ApiException with code 1002 to
 * showLoginExpired, and every other failure to a generic error. The request is bound to the
 * activity lifecycle given to the constructor, so the same logic can serve VideoListActivity,
 * which passes itself.
 */
package com.solrelin.ui.find.videolist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class VideoListPresenter(private val lifecycleProvider: LifecycleProvider<ActivityEvent>) : MvpPresenter<NovelListView<VideoListBean>>() {

    /**
     * pageRow is the number of rows asked for per page, and VideoListActivity passes 15.
     */
    fun loadMoreRecommend(page: Int, pageRow: Int, recommendId: Int, type: String) {
        // Order matters: result check first, then binding to activity DESTROY so no callback runs
        // after it, then HttpResultFunction before errors reach the error callback.
        RetrofitApi.instance
                .getApiService(2)
                .moreRecommend(MoreDataRequest(page, pageRow, recommendId))
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({ result ->
                    val info = result as BaseResponseInfo
                    // An anonymous TypeToken subclass keeps the generic element type that erasure
                    // would otherwise lose, so Gson yields VideoListBean items.
                    val list =
                            Gson2Json.instance.fromJsonList<VideoListBean>(info.data, object : TypeToken<List<VideoListBean>>() {
                            }.type)

                    // hideLoading runs before showData, so the indicator is already gone when the
                    // list is bound. A detached view receives nothing.
                    attachedView?.apply {
                        hideLoading()
                        showData(list)
                    }

                }, { e ->
                    attachedView?.hideLoading()
                    when (e) {
                        is ApiException -> {
                            if (e.code == 1002)
                                // The message from the ApiException is passed on as it is. The
                                // numeric code is the only thing checked to choose this path.
                                attachedView?.showLoginExpired(e.msg!!)
                            else
                                attachedView?.showError("", "")
                        }
                        else -> attachedView?.showError("", "")
                    }
                }, {}, {
                    // No indicator appears for any type other than "loading", yet the success and
                    // error callbacks still call hideLoading.
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                })

    }


}
