/*
 * Drives the video detail screen by starting network requests and handing their results to the
 * attached VideoDetailView. Each request runs its response through ResultCheckFunction, sends
 * failures through HttpResultFunction, parses the data field of BaseResponseInfo with Gson2Json,
 * and passes the bean to a view callback. loadMovieDetail ties its lifetime to the provider until
 * DESTROY and sets its own threads. The other requests bind through the view's bindToLifecycle and
 * use subscribeWithCallbacks. The only state shared between methods is attachedView: every view
 * call goes through a safe call, so results that arrive while no view is attached are dropped.
 */
package com.solrelin.ui.videodetail

import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.VideoChapterDetailRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.VideoChapterBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.Gson2Json
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideoDetailPresenter(private val provider: LifecycleProvider<ActivityEvent>) : MvpPresenter<VideoDetailView>() {
    /**
     * Hands the chapter record to DBTool's saveLocalCollect; no request is made and nothing is
     * reported back to the view.
     */
    fun saveTable(table: ChapterInfo2) {
        DBTool.instance.saveLocalCollect(table)
    }

    /**
     * Uses api service 2; the request runs on the io scheduler and the callbacks run on the
     * Android main thread.
     */
    fun loadMovieDetail(movieId: Int) {
        RetrofitApi.instance.getApiService(2)
                .getMovieDetail(movieId)
                .map(ResultCheckFunction())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    // The loading indicator is shown as soon as the subscription starts, before
                    // any response arrives.
                    override fun onSubscribe(d: Disposable) {
                        attachedView?.showLoading()
                    }

                    override fun onNext(t: Any) {
                        // The cast expects ResultCheckFunction to emit a BaseResponseInfo; any
                        // other type throws ClassCastException here.
                        val resp = t as BaseResponseInfo

                        val detalBean = Gson2Json.instance.fromJson(resp.data, MovieDetalXBean::class.java)

                        attachedView?.isAttached()

                        // A null result from the parser leads to detach instead of showing a
                        // detail screen.
                        if (detalBean != null) {
                            attachedView?.showMovieDetail(detalBean)
                        } else {
                            attachedView?.detach()
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.isAttached()

                        // Codes 1002, 702, 703 and 403 get dedicated handling; any other ApiException
                        // code shows its message as an error.
                        if (t is ApiException) {
                            val throwable = t
                            // For example, code 702 with a null msg shows "不存在或已下架" tagged "702",
                            // while code 500 shows its msg (or "" if null) with an empty tag; for
                            // code 1002 the msg must be non-null, because !! throws otherwise.
                            if (throwable.code == 1002) {
                                attachedView?.showLoginExpired(throwable.msg!!)
                            } else if (throwable.code == 702 || throwable.code == 703) {
                                attachedView?.showError(if (throwable.msg != null) throwable.msg else "不存在或已下架", "702")
                            } else if (throwable.code == 403) {
                                attachedView?.navigateToLogin()
                            } else {
                                attachedView?.showError(throwable.msg ?: "", "")
                            }
                        } else {
                            // Inside this branch t is never an ApiException, so every other
                            // throwable shows "未知错误" with an empty tag.
                            val errorMsg = if (t is ApiException) t.msg ?: "" else "未知错误"
                            attachedView?.showError(errorMsg, "")
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    //VideoChapterBean
    fun loadVideoChapter(movieId: Int, chapterId: Int, subEpid: Int) {
        // Packs the three ids into a VideoChapterDetailRequest; the last lambda passed to
        // subscribeWithCallbacks shows the loading indicator.
        RetrofitApi.instance.getApiService(2)
                .getVideoChapterDetail(VideoChapterDetailRequest(movieId, chapterId, subEpid))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->

                    attachedView?.isAttached()

                    baseResponseInfo as BaseResponseInfo
                    val videoChapterBean = Gson2Json.instance.fromJson(baseResponseInfo.data, VideoChapterBean::class.java)

                    // As with the movie detail, a null parse result leads to detach rather than a
                    // chapter display.
                    if (videoChapterBean != null) {
                        attachedView?.showVideoChapter(videoChapterBean)
                    } else {
                        attachedView?.detach()
                    }
                },
                        { throwable ->

                            attachedView?.isAttached()

                            if (throwable is ApiException) {
                                val tThrowable = throwable
                                // The early return stops an expired-login error (code 1002) from
                                // also reaching the showError branch below.
                                if (tThrowable.code == 1002) {
                                    attachedView?.showLoginExpired(tThrowable.msg!!)
                                    return@subscribeWithCallbacks
                                }
                            }
                            // Code 403 goes to login. Any other failure, including an ApiException
                            // with another code, shows the Throwable's own message, not
                            // ApiException.msg, with an empty tag.
                            if (throwable is ApiException && throwable.code == 403) {
                                attachedView?.navigateToLogin()
                            } else {

                                attachedView?.showError(throwable?.message, "")
                            }
                        },
                        {

                        },
                        {
                            attachedView?.showLoading()
                        })
    }

    /**
     * The bean type depends on pay_type: 1 parses an ALiPayBean and any other value parses a
     * PayOrderBean, and both must be PayBean types to reach showPay.
     */
    fun pay(type: Int, msg: String, pay_type: Int, movieId: Int, id: Int) {
        UserRechargeMode.newInstance().createPayOrder(type, msg, pay_type, movieId, id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->

                    baseResponseInfo as BaseResponseInfo
                    if (pay_type == 1) {
                        val payBean = Gson2Json.instance.fromJson(baseResponseInfo.data, ALiPayBean::class.java)
                        attachedView?.showPay(payBean)
                    } else {
                        // The pay_type values 0 or 2 both end here, since only 1 is checked.
                        val payBean = Gson2Json.instance.fromJson(baseResponseInfo.data, PayOrderBean::class.java)
                        attachedView?.showPay(payBean)
                    }
                },
                        { throwable ->

                            attachedView?.showError("", "hideprogress")
                        })
    }

    /**
     * Sends a like through MovieDetailMode.likeMovie2 and passes the parsed ResultMessage to
     * showActionResult.
     */
    fun loadActionResult(movieId: Int) {
        MovieDetailMode.newInstance().likeMovie2(movieId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    baseResponseInfo as BaseResponseInfo
                    // A failure shows the ApiException msg ("" when null) or "未知错误" for any other
                    // throwable, as a message rather than an error.
                    val result = Gson2Json.instance.fromJson(baseResponseInfo.data, ResultMessage::class.java)

                    attachedView?.showActionResult(result)
                },
                        { throwable ->
                            attachedView?.showMessage(if (throwable is ApiException) throwable.msg ?: "" else "未知错误")
                        })
    }

    fun loadRelatedVideos(movieId: Int) {
        RetrofitApi.instance.getApiService(2)
                .getAboutVideo(movieId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    baseResponseInfo as BaseResponseInfo
                    // The anonymous TypeToken subclass keeps the element type
                    // List<RecentRelateBean>, which erasure would otherwise lose, so Gson builds
                    // RecentRelateBean items.
                    val t=Gson2Json.instance.fromJsonList<RecentRelateBean>(baseResponseInfo.data, object : TypeToken<List<RecentRelateBean>>() {

                    }.type)
                    attachedView?.showRelatedVideos(t)
                },
                        { throwable ->
                            var errorMsg = "未知错误"
                            if (throwable is ApiException) {
                                // An ApiException with a null msg shows "出错啦", unlike
                                // followAuthor, which shows an empty string in that case.
                                errorMsg = throwable.msg ?: "出错啦"
                            }
                            attachedView?.showMessage(errorMsg)
                        })
    }

    fun followAuthor(type: Int, authorId: Int) {
        // The request is filled field by field: type is passed through unchanged, and authorId
        // names the author to follow.
        val followUserRequest = FollowUserRequest()
        followUserRequest.type = type
        followUserRequest.authorId = authorId
        RetrofitApi.instance.getApiService(2)
                .followAuthor(followUserRequest)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    baseResponseInfo as BaseResponseInfo
                    val result = Gson2Json.instance.fromJson(baseResponseInfo.data, ResultMessage::class.java)

                    attachedView?.showFollowResult(result)
                },
                        { throwable ->
                            var errorMsg = "未知错误"
                            if (throwable is ApiException) {
                                // Non-ApiException failures keep the default "未知错误".
                                errorMsg = throwable.msg ?: ""
                            }
                            attachedView?.showMessage(errorMsg)
                        })
    }

    fun loadFirstRecharge(movieId: Int, chapterId: Int) {
        // Asks MovieDetailMode for the first-recharge offer for this movie and chapter.
        MovieDetailMode.newInstance().firstCharge2(movieId, chapterId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    baseResponseInfo as BaseResponseInfo
                    val result = Gson2Json.instance.fromJson(baseResponseInfo.data, FirstReChargeBean::class.java)

                    attachedView?.showFirstRecharge(result)
                },
                        { throwable ->

                            attachedView?.showError("", "limit")
                        })
    }
}
