/*
 * Drives the movie detail screen. Each public method starts one network request, parses the JSON
 * string in BaseResponseInfo.data with Gson, and hands the typed result to the attached
 * MovieDetailView. Requests built from RetrofitApi or CommentModel pass through
 * ResultCheckFunction and the view's lifecycle binding, and their errors go to HttpResultFunction
 * before CommonUtils subscribes them. loadDetail instead zips two MovieDetailMode requests on the
 * io scheduler and delivers the combined result on the main thread. Every callback reaches the
 * view through a null-safe attachedView, so it tolerates having no view attached.
 */
package com.solrelin.ui.moviedetail.detail

import com.solrelin.util.sendComment3
import android.app.Activity
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieRelateBean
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
import io.reactivex.schedulers.Schedulers

class MovieDetailPresenter : MvpPresenter<MovieDetailView>() {


    /**
     * Fetches the related albums and the about list for the movie id in parallel. zip emits only
     * after both have succeeded, and an error from either request goes to the error handler.
     */
    fun loadDetail(id: Int) {
        val observable1: Observable<BaseResponseInfo> = MovieDetailMode.newInstance()
            .getRelateAlbum2(id)
            .map(BaseResponseDecoder.instance)
            .subscribeOn(Schedulers.io())

        val observable2 = MovieDetailMode.newInstance()
            .getAbout2(id)
            .map(BaseResponseDecoder2.instance)
            .subscribeOn(Schedulers.io())

        // MovieRelateCombiner merges both decoded payloads into one MovieRelateBean. observeOn
        // moves delivery to the main thread so the view can be updated.
        Observable.zip<BaseResponseInfo, BaseResponseInfo, MovieRelateBean>(observable1,
            observable2, MovieRelateCombiner.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                run {
                    if (it != null) {
                        attachedView?.showRelate(it)
                    }
                }
            },
                { throwable ->
                    if (throwable is ApiException && throwable.code == 1002) {
                        attachedView?.showLoginExpired(throwable.msg!!)
                    } else {
                        attachedView?.let {
                            it.showMessage(
                                if (throwable is ApiException) {
                                    // Errors that are not ApiException, such as network or parse
                                    // failures, show a fixed fallback text.
                                    throwable.msg ?: ""
                                } else {
                                    "未知错误"
                                }
                            )
                        }
                    }
                },
                NoOpAction.instance,
                NoOpConsumer.instance)
    }

    /**
     * isFollow is sent unchanged as the request type. The reply's data is parsed as a
     * ResultMessage and passed to the view.
     */
    fun followAuthor(isFollow: Int, userId: Int) {
        val bean = FollowUserRequest()
        bean.type = isFollow
        bean.authorId = userId
        // Uses API service 2. ResultCheckFunction validates the reply, and stream errors are
        // handed to HttpResultFunction to produce the replacement stream.
        val observable: Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2)
            .followAuthor(bean)
            .map<BaseResponseInfo>(ResultCheckFunction())
            .compose<BaseResponseInfo>(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction())
        com.solrelin.base.CommonUtils.subscribeWithCallbacks(observable, { data: BaseResponseInfo? ->
            val result = Gson2Json.instance.fromJson(
                (data as BaseResponseInfo).data,
                ResultMessage::class.java
            )
            attachedView?.showFollowResult(result)
        }, fun(throwable: Throwable?) {
            (attachedView ?: return).showMessage(
                if (throwable is ApiException) {
                    throwable.msg ?: ""
                } else {
                    "未知错误"
                }
            )
        })
    }

    /**
     * Passes the raw request to CommonUtils.subscribeBaseResponse with no map or compose step in
     * this method. The comment JSON is parsed into a MovieDetailComment, and errors go straight to
     * showError.
     */
    fun loadComments(id: Int) {
        CommonUtils.subscribeBaseResponse(
            RetrofitApi.instance.getApiService(2).getDetailComment(id),
            {
                run {
                    val detailComment = Gson2Json.instance.fromJson(
                        it.data,
                        MovieDetailComment::class.java
                    )
                    attachedView?.showComment(detailComment)
                }
            },
            {
                run {
                    attachedView?.showError(it, "")
                }
            })
    }

    /**
     * Requests the admire count through CommentModel and shows it. Errors display the ApiException
     * message or the fallback text, then print the stack trace.
     */
    fun loadAdmireCount(id: Int) {
        val observable: Observable<BaseResponseInfo> = CommentModel.createModel().admireComment(id)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable,
            { data: BaseResponseInfo? ->
                val countBean = Gson2Json.instance.fromJson(
                    (data as BaseResponseInfo).data,
                    AdmireCountBean::class.java
                )
                attachedView?.showAdmireCount(countBean)
            },
            { throwable ->
                attachedView?.isAttached()
                attachedView?.let {
                    it.showError(
                        if (throwable is ApiException) {
                            throwable.msg ?: ""
                        } else {
                            "未知错误"
                        }, ""
                    )
                }
                throwable?.printStackTrace()
            })
    }

    /**
     * Loads the gift list. AdmireGiftListType supplies the element type so that Gson builds
     * AdmireGiftBean objects for showAdmireGifts.
     */
    fun loadAdmireGifts() {
        val observable: Observable<BaseResponseInfo> = CommentModel.createModel().getAdmireGift2()
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())

        CommonUtils.subscribeWithCallbacks(observable,
            { data: BaseResponseInfo? ->
                val countBean = Gson2Json.instance.fromJsonList<AdmireGiftBean>(
                    (data as BaseResponseInfo).data,
                    AdmireGiftListType().type
                )
                attachedView?.showAdmireGifts(countBean)
            },
            { throwable ->
                throwable?.printStackTrace()
                attachedView?.isAttached()
                attachedView?.let {
                    it.showError(
                        if (throwable is ApiException) {
                            throwable.msg ?: ""
                        } else {
                            "未知错误"
                        }, ""
                    )
                }
            })
    }

    /**
     * Delegates posting to sendComment3. The message its callback returns is shown, and the
     * callback's first argument is ignored.
     */
    fun sendComment(context: Activity, movieId: Int, authorId: Int, content: String) {
        sendComment3(context, movieId, content, authorId) { _, it ->
            run {
                attachedView?.showMessage(it)
            }
        }
    }

    /**
     * Asks the server to urge an update for the movie. NoOpErrorConsumer discards errors, so only
     * a successful ResultMessage reaches the view.
     */
    fun urgeUpdate(movieId: Int) {
        val observable: Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2)
            .urgeUpdate(movieId)
            .map<BaseResponseInfo>(ResultCheckFunction())
            .compose<BaseResponseInfo>(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable,
            { it: BaseResponseInfo? ->
                val result = Gson2Json.instance.fromJson(
                    (it as BaseResponseInfo).data,
                    ResultMessage::class.java
                )
                attachedView?.showUrgeResult(result)
            }, NoOpErrorConsumer)
    }
}
