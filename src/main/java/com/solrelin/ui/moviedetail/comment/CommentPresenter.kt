/*
 * Drives the comment screen. Each load method subscribes to a CommentModel request, turns the
 * response data from JSON into beans and hands them to the attached CommentView, or reports
 * failures through the same view. Every chain passes through ResultCheckFunction, is bound to the
 * view's lifecycle and then routes errors through HttpResultFunction.
 * CommonUtils.subscribeWithCallbacks then receives a success callback, an error callback, an empty
 * third callback and a fourth callback. The presenter keeps no fields of its own, and every view
 * call goes through the nullable attachedView, so a result that arrives with no view attached does
 * nothing.
 */
package com.solrelin.ui.moviedetail.comment

import com.solrelin.util.sendComment3
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CommentDetailResponse
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class CommentPresenter : MvpPresenter<CommentView>() {


    /**
     * The type argument controls the spinner. Only "loading" shows it in the fourth callback and
     * hides it on success. Any other value leaves the spinner alone on success, though the error
     * callback still calls hideLoading.
     */
    fun loadComments(movieId: Int, limit: Int, skip: Int, order: String,type: String) {
        // Arguments reach getComments as movieId, skip, limit, so the model's argument order
        // differs from this method's.
        CommonUtils.subscribeWithCallbacks(CommentModel.createModel().getComments(movieId,skip,limit, order)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                {
                    //请求成功
                    val data: List<MovieCommentListResponse> = Gson2Json.instance.fromJsonList<MovieCommentListResponse>(it.data, object : TypeToken<List<MovieCommentListResponse>>() {}.type)
                    if (type == "loading") {
                        attachedView?.hideLoading()
                    }
                    attachedView?.showComments(data)

                },
                {
                    //请求失败
                    attachedView?.hideLoading()
                    when (it) {
                        is ApiException -> when (it.code) {
                            // 1002: login has expired
                            1002 -> {
                                // The non-null assertion means a 1002 error must carry a message;
                                // a null msg throws inside the error callback.
                                attachedView?.showLoginExpired(it.msg!!)
                            }
                            else -> attachedView?.showError(it.msg ?: "", "")
                        }
                        else -> {
                            // Any failure that is not an ApiException gets a fixed generic message
                            // instead of its own text.
                            attachedView?.showError("未知错误", "")
                        }
                    }
                },
                {},
                {
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                }
        )
    }

    /**
     *  获取赞赏数
     */
    fun loadAdmireCount(id: Int) {
        CommonUtils.subscribeWithCallbacks(CommentModel.createModel()
                .admireComment(id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                {
                    // The response data is parsed as a single AdmireCountBean object, unlike the
                    // list parsing used by the other load methods.
                    val result = Gson2Json.instance.fromJson(it.data,AdmireCountBean::class.java)
                    attachedView?.showAdmireCount(result)
                },
                {
                    //请求失败
                    attachedView?.hideLoading()
                    // Unlike loadComments, this has no 1002 branch: every ApiException shows its
                    // message, or an empty string when msg is null.
                    val errorMessage = when (it) {
                        is ApiException -> it.msg ?: ""
                        else -> "未知错误"
                    }
                    attachedView?.showError(errorMessage, "")
                    // Only this failure path also prints the stack trace.
                    it?.printStackTrace()
                },
                {},
                {})

    }

    /**
     * 获取赞赏信息
     */
    fun loadAdmireGift() {
        CommonUtils.subscribeWithCallbacks(CommentModel.createModel()
                .getAdmireGift2()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                {
                    // The anonymous TypeToken subclass keeps the List<AdmireGiftBean> element type
                    // at runtime, which Gson needs because generic types are erased.
                    val data = Gson2Json.instance.fromJsonList<AdmireGiftBean>(it.data,object :TypeToken<List<AdmireGiftBean>>(){}.type)
                    attachedView?.showAdmireGift(data)
                },
                {
                    //请求失败
                    attachedView?.hideLoading()
                    val errorMessage = when (it) {
                        is ApiException -> it.msg ?: ""
                        else -> "未知错误"
                    }
                    attachedView?.showError(errorMessage, "")

                },
                {},
                {})

    }

    /*
        评论详情
     */
    fun loadCommentDetail(commentId: Int, limit: Int, skip: Int, order: String, type: String) {
        // Works like loadComments, with the same "loading" spinner rule and 1002 handling, but
        // requests by comment id and parses CommentDetailResponse items.
        CommonUtils.subscribeWithCallbacks(CommentModel.createModel()
                .getCommentDetail(commentId,skip,limit, order)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                {
                    //请求成功
                    val data: List<CommentDetailResponse> = Gson2Json.instance.fromJsonList<CommentDetailResponse>(it.data, object : TypeToken<List<CommentDetailResponse>>() {}.type)
                    if (type == "loading") {
                        attachedView?.hideLoading()
                    }
                    attachedView?.showCommentDetail(data)

                },
                {
                    //请求失败
                    attachedView?.hideLoading()
                    when (it) {
                        is ApiException -> when (it.code) {
                            // 1002: login has expired
                            1002 -> {
                                attachedView?.showLoginExpired(it.msg!!)
                            }
                            else -> attachedView?.showError(it.msg ?: "", "")
                        }
                        else -> {
                            attachedView?.showError("未知错误", "")
                        }
                    }
                },
                {},
                {
                    if (type == "loading") {
                        attachedView?.showLoading()
                    }
                }
        )
    }

    fun showReportDialog(context: Activity, id: Int, type: Int, comment:String) {

        // Arguments are forwarded as id, comment, type, a different order from this method's
        // parameters. The callback ignores its first value and shows the message on the view.
        sendComment3(context, id, comment,type) { _, msg ->
            attachedView?.showMessage(msg)
        }
    }
}
