/*
 * Runs the recharge screen's network work. Each method gets an Observable from UserRechargeMode,
 * checks the result with ResultCheckFunction, ties it to the attached view's lifecycle, maps
 * errors through HttpResultFunction, and then decodes the response's data field with Gson2Json
 * into a bean for the view. The only shared state is attachedView from MvpPresenter. Every view
 * call is null-safe, so results that arrive while no view is attached are dropped.
 */
package com.solrelin.ui.me.userrecharge

import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.UserRechargeBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

class UserRechargePresenter : MvpPresenter<UserRechargeView>() {


    //加载用户充值信息
    fun loadRechargeInfo(){

        UserRechargeMode.newInstance().fetchUserRecharge()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({

                    attachedView?.isAttached()

                    // If the data decodes to null, the view is detached and nothing is shown.
                    val userRecharge = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, UserRechargeBean::class.java)
                    userRecharge ?: run {
                        attachedView?.detach()
                        return@subscribeWithCallbacks
                    }

                    attachedView?.showUserRecharge(userRecharge)

                },{

                    // API code 1002 sends the user to the login-expired path. Any other error
                    // falls through to a message.
                    if (it is ApiException && it.code == 1002)//登录已过期 重新登录
                        attachedView?.showLoginExpired(it.msg!!)
                    else {
                        // Another ApiException shows its msg, or an empty string if msg is null.
                        // Any non-API error shows a fixed unknown-error text.
                        attachedView?.showMessage( if (it is ApiException) it.msg ?: "" else "未知错误")
                    }

                },{

                },{

                    attachedView?.getAttachedView()

                })

    }

    //支付商品
    fun payGoods(goodId:Int, msg:String, pay_type:Int) {
        // A plain goods purchase passes 0 for both the movie id and the chapter id.
        UserRechargeMode.newInstance().createPayOrder(goodId, msg, pay_type, 0, 0)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    // A pay_type of 1 decodes as ALiPayBean and any other value as PayOrderBean.
                    // showPayInfo takes Any, so the view must check which type it got.
                    if (pay_type == 1) {
                        val payInfo = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ALiPayBean::class.java)
                        attachedView?.showPayInfo(payInfo)
                    } else {
                        val payInfo = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, PayOrderBean::class.java)
                        attachedView?.showPayInfo(payInfo)
                    }
                }, {
                    it?.printStackTrace()
                    Logger.logInfo(msg = it?.message)
                    // Errors reach the view with their message and the "recharge" tag.
                    attachedView?.showError(it?.message.toString(), "recharge")
                })

    }

    //支付商品
    fun payWithDetails(goodId:Int, msg:String, pay_type:Int, moviesId:Int, chapterId:Int) {
        UserRechargeMode.newInstance().createPayOrder(goodId, msg, pay_type, moviesId, chapterId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    if (pay_type == 1) {
                        val payInfo = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ALiPayBean::class.java)
                        attachedView?.showPayInfo(payInfo)
                    } else {
                        val payInfo = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, PayOrderBean::class.java)
                        attachedView?.showPayInfo(payInfo)
                    }
                }, {
                    it?.printStackTrace()
                    Logger.logInfo(msg = it?.message)
                    // Unlike payGoods, this path sends an empty message with the "hideprogress"
                    // tag.
                    attachedView?.showError("", "hideprogress")
                })

    }

    //查询订单状态
    fun queryOrderStatus(tradeNo: String?){
        UserRechargeMode.newInstance().queryOrder2(tradeNo)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    // The decoded status goes straight to the view. On failure the error is only
                    // printed, and the view is never told.
                    val orderStatusBean = Gson2Json.instance.fromJson((it as BaseResponseInfo).data , OrderStatusBean::class.java)
                    attachedView?.showOrderStatus(orderStatusBean)
                },{
                    it?.printStackTrace()
                })
    }

}
