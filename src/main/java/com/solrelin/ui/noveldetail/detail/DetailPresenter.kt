/*
 * Loads data for a detail screen: related albums and the about list, following an author, admire
 * gifts, admire counts and paged comments. Each request is an Rx stream tied to the attached
 * view's lifecycle through compose. Each stream checks the raw BaseResponseInfo, parses its data
 * string with Gson2Json and passes the typed result to one DetailView callback. Failures become a
 * text message. An ApiException with code 1002 goes to showLoginExpired instead, but only in
 * loadMovieRelate and loadComments. Every view call goes through attachedView?, so nothing is
 * shown once the view has been detached.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieCommentListResponse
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

class DetailPresenter : MvpPresenter<DetailView>() {

    fun loadMovieRelate(movieId: Int) {

        // Both requests subscribe on the io scheduler. zip waits for one item from each side, so
        // an error from either stream fails the whole load. If either stream completes empty, the
        // load ends without calling showRelate.
        val observable1 = MovieDetailMode.newInstance().getRelateAlbum2(movieId)
                .map(ServerResultFunctionCopy)
                .subscribeOn(Schedulers.io())
        val observable2 = MovieDetailMode.newInstance().getAbout2(movieId)
                .map(ServerResultFunction)
                .subscribeOn(Schedulers.io())
        // Source order matters: RelateBeanCombiner reads its first argument as the album list and
        // its second as the about list.
        Observable.zip<BaseResponseInfo, BaseResponseInfo, MovieRelateBean>(observable1, observable2, RelateBeanCombiner)
                .compose(attachedView?.bindToLifecycle<MovieRelateBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (it != null) {
                        attachedView?.showRelate(it)
                    }

                }, {
                    var msg: String
                    if (it is ApiException) {
                        // Code 1002 goes to the login-expired callback, and returning here skips
                        // the generic showMessage below.
                        if (it.code == 1002) {
                            attachedView?.showLoginExpired(it.msg!!)
                            return@subscribe
                        }
                        msg = it.msg ?: ""

                    } else
                        msg = "未知错误"
                    attachedView?.showMessage(msg)
                }, EmptyAction, DisposableConsumer)

    }


    fun followAuthor5(type: Int, authorId: Int) {

        // The follow type and author id travel to the API together in this request object.
        val request = FollowUserRequest()
        request.type = type
        request.authorId = authorId

        // Failures pass through HttpResultFunction before they reach the failure callback below. The
        // stream is tied to the view's lifecycle through compose.
        var result = RetrofitApi.instance.getApiService(2).followAuthor(request).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(result, {
            // data holds the JSON body that passed ResultCheckFunction, and it is parsed here into
            // a ResultMessage.
            val result = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            attachedView?.showResult(result)

        }, {
            var msg: String
            if (it is ApiException) {

                msg = it.msg ?: ""

            } else
                msg = "未知错误"
            attachedView?.showMessage(msg)
        })

    }


    fun loadAdmireGifts() {
        var result = CommentModel.createModel().getAdmireGift2().map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(result, {
            // The type token keeps the generic List<AdmireGiftBean> type at runtime for Gson.
            val result = Gson2Json.instance.fromJsonList<AdmireGiftBean>(it.data, AdmireGiftListTypeToken().type)
            attachedView?.showGifts(result)

        }, {
            // Failures here clear the loading state and report through showError with an empty
            // second argument, not through showMessage as followAuthor5 does.
            it?.printStackTrace()
            attachedView?.hideLoading()
            var msg: String
            if (it is ApiException) {

                msg = it.msg ?: ""

            } else
                msg = "未知错误"
            attachedView?.showError(msg, "")

        })

    }

    fun loadAdmireCount(commentId: Int) {
        var result = CommentModel.createModel().admireComment(commentId).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(result, {
            // The response data is parsed into one AdmireCountBean for the given comment.
            val result = Gson2Json.instance.fromJson(it.data, AdmireCountBean::class.java)
            attachedView?.showAdmireCount(result)

        }, {
            attachedView?.hideLoading()
            var msg: String
            if (it is ApiException) {

                msg = it.msg ?: ""

            } else
                msg = "未知错误"
            attachedView?.showError(msg, "")
            it?.printStackTrace()

        })

    }


    /**
     * 加载评论
     * @param  pageNo  页码
     * @param  pageSize 请求大小
     */
    fun loadComments(movieId: Int, pageNo: Int, pageSize: Int, order: String, type: String) {
        // The sort order goes into the request and is also passed back through showComments, so
        // the view gets each page together with the order it was fetched in.
        var result = CommentModel.createModel().getComments(movieId, pageSize, pageNo, order).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(result, {
            val result = Gson2Json.instance.fromJsonList<MovieCommentListResponse>(it.data, CommentListTypeToken().type)
            attachedView?.showComments(result, order)

        }, {
            // Here code 1002 is the only case that skips hideLoading-free showError and goes to
            // the login-expired callback.
            if (it is ApiException && it.code == 1002) {
                attachedView?.showLoginExpired(it.msg!!)
            } else {
                var msg: String
                if (it is ApiException) {
                    msg = it.msg ?: ""

                } else
                    msg = "未知错误"
                attachedView?.showError(msg, "")
            }
            it?.printStackTrace()

        })

    }
}
