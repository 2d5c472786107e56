/*
 * Presenter for a chapter playback screen that starts network requests for pictures, chapters,
 * comments, gifts, payments and follows, and passes parsed results to the attached PlayRollView.
 * Most requests use the same chain: ResultCheckFunction, lifecycle binding from the view, then
 * HttpResultFunction error mapping. After that, the response's data string is parsed with
 * Gson2Json. Every view call goes through attachedView?, so a result that arrives with no view
 * attached is dropped silently. The methods share no state except the attached view and need no
 * call order; saveHistory alone writes to the local database instead of the network.
 */
package com.solrelin.ui.play.playroll

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.decodeUrl
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.GiftBean
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.ui.moviedetail.comment.CommentModel
import com.solrelin.util.AppConfig
import com.solrelin.util.Gson2Json
import com.solrelin.util.ImageSaver
import com.solrelin.util.Logger
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class PlayRollPresenter2 : MvpPresenter<PlayRollView>() {

    /**
     * pageIndex and pageSize default to 0 and are passed unchanged to loadPicList, so callers that
     * omit them get whatever the repository does with zero.
     */
    fun loadPlayRoll(
        chapterId: Int,
        operaMode: Int,
        movieId: Int,
        pageIndex: Int = 0,
        pageSize: Int = 0
    ) {
        // ResultCheckFunction sits before onErrorResumeNext, so anything it throws is also mapped
        // by HttpResultFunction before it reaches the error callback below.
        ChapterRepository.create()
            .loadPicList(movieId, chapterId, operaMode, pageIndex, pageSize)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                val chapter = Gson2Json.instance
                    .fromJson(it.data, ChapterPicListInfoBean::class.java)
                // A null parse result is ignored, so the view receives nothing rather than an
                // empty chapter.
                if (chapter != null) {
                    attachedView?.showPicList(chapter, operaMode)
                }
            }, {
                // Only ApiException codes 1002, 403 and 701 reach the view; any other code or
                // exception type is only logged. For example, code 701 with a null msg and an
                // operaMode other than AppConfig.invalidIndex shows the built-in last-chapter text
                // tagged "701".
                if (it is ApiException) {
                    if (it.code == 1002) {
                        // The !! assertion requires the server to send a message with code 1002; a
                        // null msg throws inside this error callback.
                        attachedView?.showLoginExpired(it.msg!!)
                    } else if (it.code == 403) {
                        attachedView?.onAllMarkedRead()
                    } else if (it.code == 701) {
                        // When operaMode equals AppConfig.invalidIndex, the fixed top-of-list text
                        // is shown and the server message is not used.
                        if (operaMode == AppConfig.invalidIndex) {
                            attachedView?.showError("已经到顶了~", "701")
                        } else {
                            attachedView?.showError(it.msg ?: "已经最后一章了", "701")
                        }
                    }
                }

                // Runs for every error, including the ApiException cases already shown to the
                // view.
                Logger.logError(it?.message)
                it?.printStackTrace()
            })

    }

    /**
     * This request has no ResultCheckFunction or lifecycle binding, so it checks status_code
     * itself and can still call the view after it is detached.
     */
    fun sendDanMu(movieId: Int, chapterId: Int, position: Int, content: String, left: Float, top: Float) {
        RetrofitApi.instance.getApiService().sendDanMu(movieId, chapterId, position, content, left, top)
            .subscribeWithCallbacks ({
                if (it.status_code == 200) {
                    val message = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                    // The danmaku is drawn locally only when the server reports status 1, with
                    // left and top reused as centre ratios. The server message is shown for any
                    // 200 reply, whether or not it succeeded.
                    if (message.status == 1) {
                        val danMuModel =  DanMuModel()
                        danMuModel.centerXRatio = left
                        danMuModel.centerYRatio = top
                        danMuModel.content = content
                        attachedView?.showDanMu(danMuModel)
                    }
                    attachedView?.showMessage(message.message)
                }
            }, {
                attachedView?.showMessage(it.message ?: "网络异常，稍后再试~")
            })
    }

    /**
     * Failures are only printed, so the view gets no chapter list and no error on failure.
     */
    fun loadChapterList(movieId: Int) {
        ChapterRepository.create()
                .loadChapterList(movieId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    // The anonymous TypeToken subclass keeps the generic List<ChapterListBean>
                    // type at runtime, which plain class literals lose through erasure.
                    val chapterList = Gson2Json.instance.fromJsonList<ChapterListBean>(it.data, object : TypeToken<List<ChapterListBean>>() {

                    }.type)
                    attachedView?.showChapterList(chapterList)
                }, {
                    it?.printStackTrace()
                })
    }

    /**
     * Differs from checkPermission only in the boolean passed to toggleCollect and in calling
     * showEmpty on status 1. The toast with msg appears whatever the status.
     */
    fun checkVipPermission(context: Activity, movieId: Int) {
        toggleCollect(context, movieId, true,callback = { status, msg ->
            if (status == 1) {
                attachedView?.showEmpty()
            }
            showToast(context, msg)
        })

    }

    fun checkPermission(context: Activity, movieId: Int) {
        toggleCollect(context, movieId, false,callback = { status, msg ->
            if (status == 1) {
                attachedView?.onPermissionChecked()
            }
            showToast(context, msg)
        })

    }

    /**
     * The view must tell the two payment results apart by their runtime type, because both go to
     * showObject.
     */
    fun createPayOrder(productId: Int, payCode: String, type: Int, quantity: Int, payType: Int) {
        UserRechargeMode.newInstance().createPayOrder(productId, payCode, type, quantity, payType)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    // Type 1 parses the data as ALiPayBean; any other type parses it as
                    // PayOrderBean.
                    if (type == 1) {
                        val result = Gson2Json.instance.fromJson(it.data, ALiPayBean::class.java)
                        attachedView?.showObject(result)
                    } else {
                        val result = Gson2Json.instance.fromJson(it.data, PayOrderBean::class.java)
                        attachedView?.showObject(result)
                    }

                }, {
                    // The "hideprogress" tag with an empty message tells the view only to end its
                    // progress state.
                    attachedView?.showError("", "hideprogress")
                })
    }

    fun queryOrderStatus(orderCode: String?) {
        // Errors only hide the loading indicator here. The last two callbacks show and hide the loading indicator
        // around the request.
        UserRechargeMode.newInstance().queryOrder2(orderCode)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val result = Gson2Json.instance.fromJson(it.data, OrderStatusBean::class.java)
                    // A null parse result skips the view, so the loading indicator is simply
                    // hidden by the completion callback.
                    if (result != null) {
                        attachedView?.showOrderStatus(result)
                    }
                },{
                    attachedView?.hideLoading()
                }, {
                    attachedView?.hideLoading()
                }, {
                    attachedView?.showLoading()
                })
    }

    fun loadAboutMovies(movieId: Int) {
        MovieDetailMode.newInstance().getAbout2(movieId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val list = Gson2Json.instance.fromJsonList<AboutMovieBean>(it.data, object : TypeToken<List<AboutMovieBean>>() {

                    }.type)
                    // The parsed list is copied into a mutable list before it is handed over; a
                    // null result shows nothing, and errors are ignored entirely.
                    if (list != null) {
                        attachedView?.showAboutMovies(list.toMutableList())
                    }
                }, {

                })
    }

    fun loadFirstRecharge(movieId: Int, num: Int) {
        MovieDetailMode.newInstance().firstCharge2(movieId, num)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val bean = Gson2Json.instance.fromJson(it.data, FirstReChargeBean::class.java)
                    attachedView?.showFirstRecharge(bean)
                }, {
                    // Uses the same "limit" tag as buyFreeChapter2, so the view handles both
                    // failures the same way.
                    attachedView?.showError("", "limit")
                })
    }

    fun buyFreeChapter2(chapterId: Int) {
        // The response body is not read; any success that passes ResultCheckFunction counts as an
        // unlock.
        RetrofitApi.instance.getApiService(2).buyFreeChapter(NovelContentRequest(chapterId))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    attachedView?.onRewardUnlocked()
                },  {
                    attachedView?.showError("", "limit")
                })
    }

    fun loadComments(movieId: Int) {
        // Requests the comments with fixed arguments 0, 3 and "num_oo" rather than caller-supplied
        // paging.
        CommentModel.createModel().getComments(movieId,0, 3, "num_oo")
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val commentList = Gson2Json.instance
                            .fromJsonList<MovieCommentListResponse>(it.data,object : TypeToken<List<MovieCommentListResponse>>() {}.type)
                    attachedView?.showCommentList(commentList)
                }, {
                    // Loading is hidden before the error is routed. Code 1002 means login expired,
                    // other ApiExceptions show their message or an empty string, and anything else
                    // shows a generic text.
                    attachedView?.hideLoading()
                        if (it is ApiException) {
                            if (it.code == 1002) {
                                attachedView?.showLoginExpired(it.msg!!)
                            } else {
                                attachedView?.showError(it.msg?:"", "")
                            }
                        } else {
                            attachedView?.showError("未知错误", "")
                        }
                }, {

                }, {

                })
    }

    fun loadAdmireGifts(movieId: Int) {
        val model = CommentModel.createModel()
        // zip pairs the first emission of each source and emits only when both have replied. An
        // error in either source, or in parsing inside the BiFunction, ends the stream in the
        // error callback.
        Observable.zip(model.admireComment(movieId),
                model.getAdmireGift2(),
                BiFunction { admireCount: BaseResponseInfo,list: BaseResponseInfo ->
                    val countBean = Gson2Json.instance.fromJson(decodeUrl(admireCount.data.toString()), AdmireCountBean::class.java)
                    val giftList = Gson2Json.instance.fromJsonList<AdmireGiftBean>(
                    decodeUrl(list.data.toString()), object : TypeToken<List<AdmireGiftBean>>() {

                    }.type)
                    return@BiFunction GiftBean(giftList,countBean)
                })
                .compose(attachedView?.bindToLifecycle<GiftBean>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    attachedView?.showGift(it)
                }, {
                    if (it is ApiException) {
                        attachedView?.showError(it.msg?:"", "")
                    } else {
                        attachedView?.showError("未知错误", "")
                    }
                })

    }

    fun followAuthor(type: Int, authorId: Int){
        val followUserRequest = FollowUserRequest()
        followUserRequest.type = type
        followUserRequest.authorId = authorId
        // Uses service 2, like buyFreeChapter2 and savePic. The parsed ResultMessage is passed on
        // whether or not it reports success.
        RetrofitApi.instance
                .getApiService(2)
                .followAuthor(followUserRequest)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val result = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                    attachedView?.showResultMessage(result)
                }, {
                    if (it is ApiException) {
                        attachedView?.showMessage(it.msg ?: "")
                    } else {
                        attachedView?.showMessage("未知错误")
                    }
                })

    }

    fun savePic(picUrl: String, activity: Activity) {
        RetrofitApi.instance.getApiService(2)
                .downPic(picUrl)
                .subscribeWithCallbacks({
                    // The file name is the current time in milliseconds, so saves made in the same
                    // millisecond produce the same name.
                    if (ImageSaver.saveImageBody(it, System.currentTimeMillis().toString())) {
                        // Toasts use the application instance and are skipped when it is null.
                        MediaApplication.getInstance()?.let { it1 -> showToast(it1, "图片已经保存到相册了") }
                    } else {
                        MediaApplication.getInstance()?.let { it1 -> showToast(it1, "图片走丢了哦~") }
                    }
                }, {
                    MediaApplication.getInstance()?.let { it1 -> showToast(it1, "图片走丢了哦~") }
                    it?.printStackTrace()
                })

    }

    fun saveHistory(table: ChapterInfo2) {
        // Called directly rather than through an Rx chain, so no lifecycle binding or error
        // mapping applies.
        DBTool.instance.saveLocalCollect(table)
    }
}
