/*
 * Handles the feedback screen's network work. It fetches question types and submits feedback
 * through a new FeedBackModel on each call, and it passes every response through
 * ResultCheckFunction, lifecycle binding and HttpResultFunction before reporting to the attached
 * FeedBackView. Image upload goes to a shared helper, and the activity interprets that helper's
 * (status, message) callback.
 */
package com.solrelin.ui.me.feedback

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.FeedBackBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class FeedBackPresenter : MvpPresenter<FeedBackView>() {
    /**
     * onErrorResumeNext is last, so failures from the request and from ResultCheckFunction both
     * pass through HttpResultFunction.
     */
    fun submitFeedback(content: String, contact: String, image: String, questionId: Int) {
        CommonUtils.subscribeWithCallbacks(FeedBackModel.newInstance()
            .sendFeedBack2(
                content,
                contact,
                image,
                questionId
            )
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction()), { baseResponse ->
            val info = baseResponse as BaseResponseInfo
            // Both callbacks return quietly once the view has detached, so late responses touch no
            // UI.
            val view = attachedView ?: return@subscribeWithCallbacks
            // The response data is turned into text and parsed as a JSON string, which becomes the
            // message the activity toasts before closing.
            val msg = Gson().fromJson(
                info.data!!.toString(),
                String::class.java
            )
            view.onSubmitSuccess(msg)
        }, { throwable ->
            val view = attachedView ?: return@subscribeWithCallbacks
            var msg = "未知错误"
            // Only ApiException carries a server message, and a null message becomes empty. Any
            // other throwable shows the generic default text.
            if (throwable is ApiException) msg = throwable.msg ?: ""
            view.showError(msg)
        })
    }



    fun loadFeedBackItems() {
        CommonUtils.subscribeWithCallbacks(FeedBackModel.newInstance()
            .fetchFeedBackItems()
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction()), { baseResponse ->
            val info = baseResponse as BaseResponseInfo
            val items = Gson2Json.instance.fromJsonList<FeedBackBean>(
                info.data,
                FeedBackListType().type
            )
            // A null or empty list calls detach instead of filling the grid.
            if (items == null || items.isEmpty()) attachedView?.detach()
            else attachedView?.showFeedBackList(items)
        }, IgnoreErrorHandler)
    }

    /**
     * Captures the generic List<FeedBackBean> type so Gson can build typed elements despite
     * erasure.
     */
    private class FeedBackListType : TypeToken<List<FeedBackBean>>()
    /**
     * Load failures are swallowed, which leaves the grid empty with no message.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    fun uploadImage(filepath: String, callback: (Int, String) -> Unit) {
        com.solrelin.util.uploadImage(filepath, callback)
    }
}
