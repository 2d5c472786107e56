/*
 * Loads one page of recommended videos for a list hosted in a fragment and sends it to the
 * attached NovelListView. loadMoreRecommend builds a MoreDataRequest from the page, page size and
 * recommendation id, and sends it through RetrofitApi. It parses the response data as a JSON list
 * of VideoListBean, then calls hideLoading and showData. If the request fails, it hides the
 * loading indicator and shows either a login-expired message or a generic error. The stream is
 * tied to the fragment lifecycle given to the constructor, which is the only difference from
 * VideoListPresenter.
 */
package com.solrelin.ui.find.videolist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class VideoListFragmentPresenter(private val lifecycleProvider: LifecycleProvider<FragmentEvent>) : MvpPresenter<NovelListView<VideoListBean>>() {

    /**
     * type does not change the request. It decides only whether the loading indicator appears when
     * the call starts.
     */
    fun loadMoreRecommend(page: Int, pageRow: Int, recommendId: Int, type: String) {
        // Order matters: the result check runs first, the stream is bound to fragment DESTROY so
        // no callback fires afterwards, then HttpResultFunction maps errors before the error callback.
        RetrofitApi.instance
                .getApiService(2)
                .moreRecommend(MoreDataRequest(page, pageRow, recommendId))
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({ result ->
                    val info = result as BaseResponseInfo
                    // The anonymous TypeToken keeps the element type, List<VideoListBean>, so Gson
                    // builds typed beans and not generic maps.
                    val list =
                            Gson2Json.instance.fromJsonList<VideoListBean>(info.data, object : TypeToken<List<VideoListBean>>() {
                            }.type)

                    // attachedView is null once the view detaches, and then the parsed list is
                    // dropped without any UI call.
                    attachedView?.apply {
                        hideLoading()
                        showData(list)
                    }

                }, { e ->
                    attachedView?.hideLoading()
                    when (e) {
                        is ApiException -> {
                            // Only an ApiException with code 1002 goes to showLoginExpired, and it
                            // carries the exception's message. Every other failure gets showError
                            // with empty strings.
                            if (e.code == 1002)
                                attachedView?.showLoginExpired(e.msg!!)
                            else
                                attachedView?.showError("", "")
                        }
                        else -> attachedView?.showError("", "")
                    }
                }, {}, {
                    // Only "loading" shows the indicator. Other values, such as a refresh, fetch
                    // without it, while hideLoading still runs on both success and error.
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                })

    }


}
