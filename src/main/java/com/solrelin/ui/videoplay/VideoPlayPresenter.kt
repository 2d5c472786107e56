/*
 * Loads movie details, episode chapters, related videos, collect and follow results, recharge
 * orders and order status for the playback screen, and passes each parsed result to the attached
 * VideoPlayView. Every method but checkLogin builds a request stream from RetrofitApi or a Mode
 * class, maps it through ResultCheckFunction, binds it to the view's lifecycle, and resumes errors
 * through HttpResultFunction. Each then subscribes through CommonUtils.subscribeWithCallbacks, and
 * its success lambda parses the response's data field with Gson2Json into a bean. The only shared
 * state is the inherited attachedView, read with safe calls so view updates are skipped while it
 * is null.
 */
package com.solrelin.ui.videoplay

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.VideoChapterDetailRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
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

class VideoPlayPresenter : MvpPresenter<VideoPlayView>() {

    /**
     * 获取影视详情
     * @param movieId 影视id
     */
    fun loadMovieDetail(movieId: Int) {

        val movieDetailData =
            RetrofitApi.instance.getApiService(2).getMovieDetail(movieId)
        // Four callbacks are passed: a result lambda, an error lambda, an empty third one, and a
        // fourth that shows the loading indicator. The result and error lambdas both hide it, so
        // either outcome clears it.
        CommonUtils.subscribeWithCallbacks(movieDetailData.map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()), { data ->
            attachedView?.hideLoading()

            val movieDetailXBean = Gson2Json.instance.fromJson(data.data, MovieDetalXBean::class.java)

            // A null parse result calls detach() on the view instead of showing a detail.
            if (movieDetailXBean != null) {
                if (attachedView!=null){
                    attachedView?.showMovieDetail(movieDetailXBean)

                }
            } else attachedView?.detach()
        }, {
            // Only an ApiException with code 1002 goes to showLoginExpired with its message. Any
            // other failure, including non-API exceptions, calls showError with two empty strings.
            e ->
            attachedView?.hideLoading()
            // 1002：登录失效
            if (e is ApiException && e.code == 1002)
                attachedView?.showLoginExpired(e.msg!!)
            else attachedView?.showError("", "")
        }, {},{attachedView?.showLoading()})
    }

    /**
     * 获取影片选集
     */
    fun loadVideoChapter(chapterId: Int) {
        val videoChapterData = RetrofitApi.instance.getApiService(2).getVideoChapterDetail(VideoChapterDetailRequest(chapterId, 0, 0))

        CommonUtils.subscribeWithCallbacks(videoChapterData.map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()), { data ->
            attachedView?.hideLoading()

            val videoChapterDetail = Gson2Json.instance.fromJson(data.data, VideoChapterBean::class.java)

            // Same rule as loadMovieDetail: a null chapter bean detaches the view rather than
            // showing it.
            if (videoChapterDetail != null) {
                attachedView?.showVideoChapter(videoChapterDetail)
            } else attachedView?.detach()
        }, { e ->
            attachedView?.hideLoading()
            // 1002：登录失效
            if (e is ApiException && e.code == 1002)
                attachedView?.showLoginExpired(e.msg!!)
            else attachedView?.showError("", "")
        },{},{attachedView?.showLoading()})
    }

    /**
     * 收藏影片
     */
    fun collectMovie(movieId: Int) {
        // Goes through MovieDetailMode.likeMovie2 rather than the API service. The error callback
        // is empty, so a failed request produces no view call.
        val baseInfoData = MovieDetailMode.newInstance().likeMovie2(movieId)

        CommonUtils.subscribeWithCallbacks(baseInfoData.map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()), { data ->
            val resultMessage = Gson2Json.instance.fromJson(data.data, ResultMessage::class.java)
            attachedView?.showCollectResult(resultMessage)
        },{})
    }

    /**
     * code为1时回调界面，否则弹出提示
     */
    fun checkLogin(context: Activity, id: Int) {
        // The Activity serves both toggleCollect and the toast. Only result code 1 reaches the
        // view; any other code just shows msg.
        toggleCollect(context, id, true) { code, msg ->

            if (code == 1) {
                attachedView?.onLoginSuccess()
            } else CommonUtils.showToast(context,msg)
        }

    }


    /**
     * 获取推荐资源
     */
    fun loadRelatedVideos(chapterId: Int) {

        val baseInfoData = RetrofitApi.instance.getApiService(2).getAboutVideo(chapterId)
        // The data field is parsed with a TypeToken because List<RecentRelateBean> loses its
        // element type to erasure, and Gson needs the full generic type to build RecentRelateBean
        // items.
        CommonUtils.subscribeWithCallbacks(baseInfoData.map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), { data ->
            val list = Gson2Json.instance.fromJsonList<RecentRelateBean>(data.data, object : TypeToken<List<RecentRelateBean>>() {}.type)
            // On failure, an ApiException shows its own msg, or a fallback text when msg is null.
            // Any other exception shows a generic unknown-error text.
            attachedView?.showRelatedVideos(list)
        }, { e ->
            attachedView?.showMessage(if (e is ApiException) e.msg ?: "出错啦" else "未知错误")
        })

    }


    /**
     * 关注作者
     * @param type 请求类型
     * @param authorId 作者id
     */
    fun followAuthor11(type: Int, authorId: Int) {
        val followUserRequest = FollowUserRequest()
        followUserRequest.type = type
        followUserRequest.authorId = authorId
        val baseInfoData = RetrofitApi.instance.getApiService(2).followAuthor(followUserRequest)

        CommonUtils.subscribeWithCallbacks(baseInfoData.map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), { data ->
            val resultMessage = Gson2Json.instance.fromJson(data.data, ResultMessage::class.java)
            // Unlike the other handlers, an ApiException with a null msg here shows an empty
            // string rather than a fallback text.
            attachedView?.showFollowResult(resultMessage)
        }, { e ->
            attachedView?.showMessage(if (e is ApiException) e.msg ?: "" else "未知错误")
        })

    }


    /**
     * The response is parsed by payType: 1 gives an ALiPayBean, and any other value, such as 2,
     * gives a PayOrderBean. Both go to showPayInfo, which takes Any.
     */
    fun createRechargeOrder(goodId: Int, msg: String, payType: Int, integralVersion: Int, integralSubscribe: Int) {
        val createOrderData = UserRechargeMode.newInstance().createPayOrder(goodId,
                msg, payType, integralVersion, integralSubscribe)

        CommonUtils.subscribeWithCallbacks(createOrderData.map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()), { data ->

            if (payType == 1) {
                val aLiPayBean = Gson2Json.instance.fromJson(data.data, ALiPayBean::class.java)
                attachedView?.showPayInfo(aLiPayBean)

            } else {

                val wxPayInfoBean = Gson2Json.instance.fromJson(data.data, PayOrderBean::class.java)
                attachedView?.showPayInfo(wxPayInfoBean)

            }

        }, { e ->
            attachedView?.showMessage(if (e is ApiException) e.msg ?: "出错啦" else "未知错误")
        })
    }

    //查询订单状态
    fun queryOrderStatus(orderIdData: String) {
        val queryOrderStatusData = UserRechargeMode.newInstance().queryOrder2(orderIdData)

        // Loading is shown by the fourth callback and hidden by the third and by the error lambda.
        // The success lambda does not hide it itself.
        CommonUtils.subscribeWithCallbacks(queryOrderStatusData.map(ResultCheckFunction()).compose(attachedView?.bindToLifecycle()).onErrorResumeNext(HttpResultFunction()), { data ->

            val orderStatusBean = Gson2Json.instance.fromJson(data.data, OrderStatusBean::class.java)
            // A null status bean is dropped with no view call.
            if (orderStatusBean != null) {
                attachedView?.showOrderStatus(orderStatusBean)
            }
        }, { e ->
            attachedView?.hideLoading()
            attachedView?.showMessage(if (e is ApiException) e.msg ?: "出错啦" else "未知错误")
        },{attachedView?.hideLoading()},{attachedView?.showLoading()})
    }

}
