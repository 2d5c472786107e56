/*
 * Presenter for the recent-update screen that runs network requests and hands the parsed results
 * to the attached RecentUpdateView. Three of its loaders build an Rx observable, give it to
 * CommonUtils.subscribeWithCallbacks and turn the response's data field into beans with Gson2Json.
 * The report action instead goes through toggleCollect and reacts to its result code. The only
 * shared state is attachedView, and each call on it uses a safe call, so nothing reaches the view
 * while it is null.
 */
package com.solrelin.ui.recentupdate

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.Gson2Json

class RecentUpdatePresenter : MvpPresenter<RecentUpdateView>() {

    fun loadRecentUpdate(){
        // ResultCheckFunction runs on each response before lifecycle binding, and
        // onErrorResumeNext with HttpResultFunction comes last, so it receives errors raised by
        // any earlier step of the chain.
        val observable = RetrofitApi.instance.getApiService(2)
            .recentUpdate()
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks( observable,
            { data ->
                attachedView?.isAttached()
                // The result is cast to a nullable list so that a null parse falls through to the
                // else branch below.
                val items = Gson2Json.instance
                    .fromJsonList<RecentUpdateBean>(data.data, object : TypeToken<List<RecentUpdateBean>>() {}.type) as List<RecentUpdateBean>?
                if (items!=null&&items.isNotEmpty()){
                    attachedView?.showRecentUpdateList(items)
                }else{
                    attachedView?.detach()
                }
            },
            { throwable ->
                attachedView?.isAttached()
                // Only an ApiException with code 1002 reaches showLoginExpired with the server
                // message; every other ApiException and every other throwable calls showError with
                // two empty strings.
                if (throwable is ApiException) {
                    if (throwable.code == 1002) {
                        attachedView?.showLoginExpired(throwable.msg!!)
                    }else{
                        attachedView?.showError("", "")
                    }
                }else{
                    attachedView?.showError("", "")
                }
            },
            onComplete = {
            },
            onSubscribe = {
                attachedView?.getAttachedView()
            }
        )
    }

    /**
     * The request sent here is likeMovie2, and its data is parsed as one ResultMessage, which goes
     * to showMovieDetail.
     */
    fun loadMovieDetail(movieId: Int){
        var observable = MovieDetailMode.newInstance().likeMovie2(movieId)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks( observable,
            { data ->
                val messageB = Gson2Json.instance
                    .fromJson<ResultMessage>(data.data, ResultMessage::class.java)
                attachedView?.showMovieDetail(messageB)
            },
            { error -> attachedView?.showMessage(if (error is ApiException) error.msg ?: "出错啦" else "未知错误") })
    }

    /**
     * Calls toggleCollect with true for this movie. Result code 1 also calls onReportSuccess, and
     * a toast with the returned message is shown for every result code.
     */
    fun showReportDialog(context: Activity, movieId: Int){
        toggleCollect(context, movieId, true) { resCode, msg ->
            if (resCode == 1) {
                attachedView?.onReportSuccess()
            }
            CommonUtils.showToast(context, msg)
        }
    }

    fun loadRecentRelate(movieId: Int){
        val observable = RetrofitApi.instance.getApiService(2)
            .recentUpdateRelate(movieId)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks( observable,
        { data ->
            val relateBeans: List<RecentRelateBean> = Gson2Json.instance
                .fromJsonList(data.data,object: TypeToken<List<RecentRelateBean>>() {}.type)
            attachedView?.showRelateList(relateBeans)
        },
        {error ->
            val msg = if (error is ApiException) {
                error.msg?:"出错啦"
            } else {
                "未知错误"
            }
            attachedView?.showMessage(msg)
        })
    }
}
