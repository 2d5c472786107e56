/*
 * Presenter for the video detail screen that turns user actions into network calls and pushes
 * parsed results to the attached VideoDetailView. Most requests pass through ResultCheckFunction,
 * the view's lifecycle binding and HttpResultFunction, and CommonUtils then subscribes with a
 * success and an error callback. The success callback casts to BaseResponseInfo and parses its
 * data string with Gson. loadRelate instead zips two requests run on the IO scheduler and delivers
 * the result on the main thread. Every view call goes through attachedView?, so a result that
 * arrives with no view attached is dropped.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.ui.moviedetail.comment.CommentModel
import com.solrelin.util.Gson2Json
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 播放器详情页Presenter
 */
class VideoDetailPresenter : MvpPresenter<VideoDetailView>() {
    fun toggleCollect(context: Activity, movieId: Int, isCollect: Boolean) {
        // Resolves to the imported util toggleCollect, not to this method, because the member
        // takes no callback. The view is updated only when the callback's id is 1, and then with
        // the requested isCollect value; the message is toasted in every case.
        toggleCollect(context, movieId, isCollect) { _id, msg ->
            if (_id == 1) {
                attachedView?.showCollectState(isCollect)
            }
            CommonUtils.showToast(context, msg)
        }
    }

    /**
     * 加载相关影片和影集
     */
    fun loadRelate(movieId: Int) {
        // Both requests subscribe on the IO scheduler independently, so they can be in flight at
        // once. Each is unwrapped before zipping, so a failed status or a decode error in either
        // one ends the zip in the error callback.
        val albumObservable = MovieDetailMode.newInstance()
                .getRelateAlbum2(movieId)
                .map(ResponseDataUnwrapperAlt)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val aboutObservable = MovieDetailMode.newInstance()
                .getAbout2(movieId)
                .map(ResponseDataUnwrapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Argument order matters: MovieRelateZipper reads the first source as albums and the
        // second as related movies.
        Observable.zip(
                albumObservable,
                aboutObservable,
                MovieRelateZipper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response?.let { attachedView?.showRelate(response) }
                }, { error ->
                    val msg: String
                    // An ApiException with code 1002 goes to showLoginExpired instead of
                    // showMessage, and its msg must be non-null there. Other ApiExceptions fall
                    // back to an empty message, and any other error to the fixed unknown-error
                    // text.
                    if (error is ApiException) {
                        if (error.code == 1002) {
                            attachedView?.showLoginExpired(error.msg!!)
                            return@subscribe
                        }
                        msg = error.msg ?: ""
                    } else {
                        msg = "未知错误"
                    }
                    attachedView?.showMessage(msg)
                }, EmptyCompleteAction, NoOpDisposableConsumer)
    }

    /**
     * 加载赞赏礼物
     */
    fun loadComments() {
        // The result check sits before onErrorResumeNext, so both failed results and network
        // errors pass through HttpResultFunction before they reach the error callback.
        val observable = CommentModel.createModel().getAdmireGift2()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable, { response ->
            val info = response as BaseResponseInfo
            val admireGiftBeans: List<AdmireGiftBean> = Gson2Json.instance.fromJsonList(info.data, AdmireGiftListType().type)
            attachedView?.showAdmireGifts(admireGiftBeans)
        }, { error ->
            error?.printStackTrace()
            attachedView?.hideLoading()
            // Loading is hidden only on the error path; the success path just hands the parsed
            // gift list to the view.
            val msg = if (error is ApiException) error.msg
                    ?: "" else "未知错误"
            attachedView?.showError(msg, "")
        })
    }

    /**
     * 关注作者
     *
     * @param type     关注类型
     * @param authorId 作者id
     */
    fun followAuthor(type: Int, authorId: Int) {
        // The request body carries both type and authorId, and the reply's data is parsed as a
        // ResultMessage for showFollowResult.
        val followUserRequest = FollowUserRequest()
        followUserRequest.type = type
        followUserRequest.authorId = authorId
        val observable = RetrofitApi.instance
                .getApiService(2)
                .followAuthor(followUserRequest)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable, { result ->
            val info = result as BaseResponseInfo
            val resultMessage = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
            attachedView?.showFollowResult(resultMessage)
        }, { error ->
            val msg = if (error is ApiException) error.msg ?: "" else "未知错误"
            attachedView?.showMessage(msg)
        })
    }

    /**
     * 催更
     */
    fun urgeUpdate(mid: Int) {
        val observable = RetrofitApi.instance
                .getApiService(2)
                .urgeUpdate(mid)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        // Errors go to IgnoreErrorConsumer, so a failed urge shows nothing to the user.
        CommonUtils.subscribeWithCallbacks(observable, { response ->
            val info = response as BaseResponseInfo
            val resultMessage = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
            attachedView?.showUrgeResult(resultMessage)
        }, IgnoreErrorConsumer)
    }

    /**
     * 加载赞赏数
     */
    fun loadAdmireCount(commentId: Int) {
        val observable = CommentModel.createModel()
                .admireComment(commentId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable, { response ->
            val info = response as BaseResponseInfo
            val bean = Gson2Json.instance.fromJson(info.data, AdmireCountBean::class.java)
            attachedView?.showAdmireCount(bean)
        }, { error ->
            attachedView?.hideLoading()
            // An ApiException's msg is used, or an empty string if it is null; any other error
            // gets the fixed unknown-error text. The stack trace is printed after the view is
            // updated.
            val msg = if (error is ApiException) error.msg
                    ?: "" else "未知错误"
            attachedView?.showError(msg, "")
            error?.printStackTrace()
        })
    }

    fun loadDetailComment(id: Int) {
        val observable = RetrofitApi.instance
                .getApiService(2)
                .getDetailComment(id)
        // Unlike the other loaders, this passes the raw observable to subscribeBaseResponse. Its
        // error callback already receives a message string, which goes straight to showError.
        CommonUtils.subscribeBaseResponse(observable, { response ->
            val commentCData = Gson2Json.instance.fromJson(response.data, MovieDetailComment::class.java)
            attachedView?.showComment(commentCData)
        }, { msg -> attachedView?.showError(msg, "") })
    }
}
