/*
 * Starts an in-app payment through the Alipay or WeChat SDK, or opens a payment link in a browser,
 * and then confirms the order with the server. Each pay method picks its path from pay_channel. A
 * value of 1 uses the SDK and reports the outcome through ValueCallback. Any other value calls
 * onBooleanChanged(true) and passes payurl to openUrl. After the SDK reports success,
 * checkOrderStatus looks up the order by trade_no and reports the gold amount or a message through
 * the same callback. buyFreeChapter4 is a separate request that reports through MessageCallback.
 */
package com.solrelin.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.alipay.sdk.app.PayTask
import com.dbflow5.isNullOrEmpty
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.dialog.RechargeSuccessDialog
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PaymentUtil {
/**
 * 支付宝支付,如果返回支付链接则不会回调
 */
@SuppressLint("CheckResult")
fun payByAlipay(context: Activity, data: ALiPayBean, callback: ValueCallback) {
    // Only pay_channel 1 runs the SDK flow; every other value, including 0, takes the link branch.
    if (data.pay_channel == 1) {
        callback.onBooleanChanged(false)
        // payV2 blocks until the Alipay screen returns, so it runs on the io scheduler and the
        // result map is read back on the main thread, where the callbacks and the dialog code run.
        Observable.just(data)
                .map { PayTask(context).payV2(data.order_info, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only the resultStatus entry of the returned map is read. 9000 leads to the
                    // server order check, 6001 passes one fixed message, and any other value,
                    // including a missing key, passes the generic message.
                    val resultStatus = it["resultStatus"]
                    when {
                        resultStatus == "9000" -> {
                            Logger.logInfo("支付宝支付成功......")
                            callback.onBooleanChanged(false)
                            // SDK success is not taken as final; the paid state and gold amount
                            // come from the server order check.
                            checkOrderStatus(context, data.trade_no, callback)
                        }
                        resultStatus == "6001" -> callback.onStringChanged("用户取消支付")
                        else -> callback.onStringChanged("支付异常，稍后再试")
                    }
                }
    } else {
        callback.onBooleanChanged(true)
        openUrl(context, data.payurl)
    }
}

/**
 * 微信支付,如果返回支付链接则不会回调
 */
fun payByWechat(
        context: Activity, owner: LifecycleOwner, data: PayOrderBean, callback: ValueCallback
) {
    // For any return_code other than SUCCESS nothing is sent and the callback is never invoked.
    if (data.return_code == "SUCCESS") {
        when (data.pay_channel) {
            1 -> {
                val api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")
                // sendReq only launches WeChat; the outcome arrives later as an Int on the
                // WChatPayState channel of LiveEventBus.
                api!!.sendReq(AppUtils.buildPayRequest(data.wxbiz_content))
                callback.onBooleanChanged(false)
                // A new observer is registered with owner on every call. 0 leads to the order
                // check, -2 to one fixed message, and null or any other code to the other.
                LiveEventBus.get().with("WChatPayState", Int::class.java).observe(owner, {
                    if (it != null && it == 0) {
                        Logger.logInfo("微信支付成功......")
                        checkOrderStatus(context, data.trade_no, callback)
                    } else if (it != null && it == -2) {
                        callback.onStringChanged("用户取消支付")
                    } else {
                        callback.onStringChanged("用户异常，稍后再试")
                    }
                })
            }
            else -> {
                callback.onBooleanChanged(true)
                openUrl(context, data.payurl)
            }
        }
    }
}

/**
 * 购买单章
 */
fun buyFreeChapter4(chapterId: Int, callback: MessageCallback) {
    // The purchase response passes through ResultCheckFunction, and errors go through
    // HttpResultFunction, before subscribeWithCallbacks delivers them.
    val observable = RetrofitApi.instance.getApiService(2).buyFreeChapter(
            NovelContentRequest(chapter_id = chapterId)
    ).map(ResultCheckFunction())
            .onErrorResumeNext(HttpResultFunction())
    subscribeWithCallbacks(observable, onNext = {
        if (it.isSuccess) {
            callback.onDone()
        } else {
            // A failed result with no message falls back to the fixed text, as does a throwable
            // with no message on the error path.
            callback.onMessage(it.message ?: "网络异常")
        }
    }, onError = {
        it?.printStackTrace()
        callback.onMessage(it?.message ?: "网络异常")
    })
}

/**
 * Hands the link to whatever app handles ACTION_VIEW; if no app can, startActivity throws
 * ActivityNotFoundException.
 */
private fun openUrl(activity: Activity, url: String?) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    activity.startActivity(intent)
}

/**
 * trade_state 1 counts as paid. The gold amount goes to onIntChanged, and the dialog is shown only
 * when pic.isNullOrEmpty() is false. Any other state passes the response message to onStringChanged.
 */
fun checkOrderStatus(context: Activity, orderNumber: String, callback: ValueCallback) {
    val observable = UserRechargeMode.newInstance().queryOrder2(orderNumber)
        .map(ResultCheckFunction())
        .onErrorResumeNext(HttpResultFunction())
    subscribeWithCallbacks(observable, onNext = {
        val statusBean = Gson2Json.instance.fromJson(it.data, OrderStatusBean::class.java)
        if (statusBean.trade_state == 1) {
            if (!statusBean.pic.isNullOrEmpty()) {
                // show() does not wait for the dialog, so onIntChanged follows right after the
                // dialog opens.
                RechargeSuccessDialog(context, statusBean).show()
            }
            callback.onIntChanged(statusBean.gold)
        } else {
            // A state other than paid with no server message sends an empty string.
            callback.onStringChanged(it.message ?: "")
        }
    }, onError = {
        callback.onStringChanged("订单状态异常，稍后再试")
        Logger.logError("query order status failure:" + it?.message)
        it?.printStackTrace()
    })
}
}
