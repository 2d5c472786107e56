/*
 * Hosts a WebView that loads the "url" argument and lets that page call native code through a
 * JavaScript bridge named "yymd". Through the bridge the page can close the activity, clear cache
 * and cookies, route to native screens, start a payment, play a rewarded video ad and ask about
 * notification permission. Results go back to the page as "javascript:name(...)" loads, where name
 * is a function name the page sent earlier in its JSON argument and the fragment kept in a field.
 * A payment runs in steps: pay() creates the order and hands it to PayTask or the WeChat API,
 * setting trade_no and needOrderQuery, and onResume then runs queryOrder to report the outcome. A
 * StatusLayout wraps the WebView and switches between loading, content and error only for the main
 * url; EventBus registration in loadData is undone in onDestroy.
 */
package com.solrelin.ui.fragment

import com.solrelin.util.Constant
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dbflow5.isNotNullOrEmpty
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.RefreshFromWebViewEvent
import com.solrelin.data.entity.request.PayOrderRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DeviceUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.net.URLDecoder
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.fragment_webview.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WebFragment : BaseFragment(), CoroutineScope {

    /**
     * True once an order has been handed to an external pay flow; onResume queries the order only
     * while it is set, and every failure path of queryOrder clears it.
     */
    private var needOrderQuery = false
    /**
     * The page's "paytype": 1 makes pay() parse the order data as ALiPayBean, any other value as
     * PayOrderBean.
     */
    private var payType = 0
    /**
     * JavaScript function names taken from pay(); error_callback gets one string argument inside
     * single quotes, success_callback gets trade_no.
     */
    var success_callback = ""
    var error_callback = ""

    /**
     * Function names from adv(), called by callAdSuccess and callAdError once the ad reports its
     * result.
     */
    private var adSuccessCallback = ""
    private var adErrorCallback = ""

    private var statusLayout: StatusLayout? = null
    private val coroutineScope = MainScope()
    /**
     * Set in loadData from the "url" argument, or empty when it is missing; the page callbacks
     * compare against it to tell the main page from other loads.
     */
    private lateinit var url: String

    /**
     * Trade number of the latest order sent to a pay app; while empty, onResume runs no order
     * query.
     */
    var trade_no = ""
    /**
     * Set when the main URL fails to load; while true, page start and finish events leave the
     * error view in place.
     */
    var hasLoadError: Boolean = false
    var rewardVideoAd: TTRewardVideoAd? = null

    override fun getLayoutId() = R.layout.fragment_webview

    /**
     * Builds the status view, configures the WebView and starts the first load; must run before
     * any bridge call or onResume, since they all use webView and url.
     */
    override fun loadData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        url = arguments?.getString("url")?:""

        //------------------------  Webview  -------------------------------------------
        statusLayout = StatusLayout.Builder(webView)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(v: View?) {
                    // Cleared before reloading so onPageStarted and onPageFinished can switch the
                    // status view again.
                    hasLoadError = false
                    webView.loadUrl(url)
                }
            }).build()

        statusLayout?.showLoading()
        webView.settings.javaScriptEnabled =true
        webView.settings.domStorageEnabled =true
        webView.loadUrl(url)
        // Bridge methods run on a WebView background thread, not the main thread, which is why
        // cleanCache and adv post their work with runOnUiThread.
        webView.addJavascriptInterface(JsBridge(requireActivity()), "yymd")
        webView.webViewClient = object : WebViewClient(){

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Only an exact string match with url counts, so a page reached under another URL,
                // such as after a redirect, does not change the status view.
                if (this@WebFragment.url == url && !hasLoadError){
                    statusLayout?.showLoading()
                }
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                if (this@WebFragment.url == url && !hasLoadError){
                    statusLayout?.showContent()
                }
            }


            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // URLs with this payment scheme are given to whatever app handles ACTION_VIEW for
                // them; returning true stops the WebView from loading them itself.
                if (url!!.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                if (Uri.parse(url).host != Uri.parse(this@WebFragment.url).host) {
                    // the bridge is for the tab page's site alone: a link to another site opens in the browser
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                // Links on the same host fall through to the default handling and load inside the
                // WebView.
                return super.shouldOverrideUrlLoading(view, url)
            }


            // Reports errors for sub-resources too; only a failure of the exact main URL, compared
            // as parsed Uri, switches to the error view.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e("WebFragment", "加载异常：${request.url.path},${Uri.parse(this@WebFragment.url).path}")
                if (Uri.parse(this@WebFragment.url) == request.url) {
                    hasLoadError = true
                    statusLayout?.showError()
                }
            }


            @TargetApi(Build.VERSION_CODES.KITKAT)
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling on every SSL error aborts that load, so a page with a certificate
                // problem is never shown.
                handler?.cancel()
            }
        }
    }

    /**
     * context is the activity passed in loadData; close and yy2c cast it to Activity to finish it.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    inner class JsBridge(val context: Context) {

        @JavascriptInterface
        fun close() {
            (context as Activity).finish()
        }

        @JavascriptInterface
        fun cleanCache(obj: String) {
            // A malformed JSON string makes the JSONObject constructor throw; optString returns an
            // empty string when "callback" is absent.
            val jsonObject = JSONObject(obj)
            val callback = jsonObject.optString("callback")
            // WebView, cookie and storage calls are made on the main thread, as WebView requires.
            requireActivity().runOnUiThread {
                webView.clearCache(true)
                val cm = CookieManager.getInstance()
                // From API 21 cookies are removed with removeSessionCookies and removeAllCookies
                // and written out with flush; older versions use removeAllCookie with a
                // CookieSyncManager sync.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cm.removeSessionCookies(null)
                    cm.removeAllCookies(null)
                    cm.flush()
                } else {
                    cm.removeAllCookie()
                    CookieSyncManager.getInstance().sync()
                }
                // Clears the page's web storage before the callback is run, so the page sees an
                // emptied state when it is told the cleanup finished.
                WebStorage.getInstance().deleteAllData()
                webView.loadUrl("javascript:$callback()")
            }

        }


        @JavascriptInterface
        fun yy2c(obj: String) {
            val jsonObject = JSONObject(obj)
            // close 1 finishes the activity, but the callback is still stored and the route still
            // handled.
            val close = jsonObject.optInt("close")
            if (close==1) {
                (context as Activity).finish()
            }
            val callback = jsonObject.optString("callback")
            // Kept as a tag so onResume calls this function each time the fragment comes back; the
            // tag is never cleared here.
            webView.setTag(R.id.webViewTagFirst, callback)
            // Hands the "yy2c" value to PushRouter.handlePush with the bridge's context.
            PushRouter.handlePush(0, context, jsonObject.optString("yy2c"), 0)
        }

        @JavascriptInterface
        fun adv(obj: String) {
            val jsonObject = JSONObject(obj)
            // Stored before the ad loads so the ad listener callbacks can reach the page later.
            adSuccessCallback = jsonObject.optString("success")
            adErrorCallback = jsonObject.optString("error")
            requireActivity().runOnUiThread {
                loadRewardVideo()
            }
        }

        @JavascriptInterface
        fun pay(obj: String) {
            // A user who is not logged in is sent to LoginActivity; a later LoginEvent reloads the
            // page so it can try again.
            if (AppUtils.isLoggedIn()){
                val jsonObject = JSONObject(obj)
                success_callback = jsonObject.optString("success")
                error_callback = jsonObject.optString("error")
                payType = jsonObject.optInt("paytype")
                val payModel = PayOrderRequest()
                // The page's "fromStr" is appended to a fixed prefix to form the order's origin.
                payModel.from_str = "android.yymd${jsonObject.optString("fromStr")}"
                payModel.goods_id = jsonObject.optInt("payid")
                payModel.pay_type = payType
                CommonUtils.subscribeWithCallbacks(RetrofitApi.instance
                    .getApiService(2).payOrder(payModel), {
                    if (it.data != null && it.isSuccess) {
                        // The order data arrives URL-encoded and is decoded to JSON text before
                        // parsing.
                        it.data = URLDecoder.decode(it.data.toString(), "utf-8")
                        if (payType == 1) {
                            val aLiPayBean = Gson2Json.instance.fromJson(it.data, ALiPayBean::class.java)
                            // Only pay_channel 1 goes on to PayTask; for any other channel the
                            // page gets neither callback.
                            if (aLiPayBean.pay_channel == 1) {
                                trade_no = aLiPayBean.trade_no
                                // trade_no is set now, while needOrderQuery is set only after
                                // payV2 returns.
                                payWithAliPay(aLiPayBean)
                            }
                        } else {
                            val payOrderBean = Gson2Json.instance.fromJson(it.data, PayOrderBean::class.java)
                            if (payOrderBean.return_code == "SUCCESS") {
                                if (payOrderBean.pay_channel == 1) {
                                    // Set before sendReq so that when the user comes back from the
                                    // pay app, onResume queries this order.
                                    needOrderQuery = true
                                    val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                                    api!!.sendReq(AppUtils.buildPayRequest(payOrderBean.wxbiz_content))
                                    trade_no = payOrderBean.trade_no
                                }
                            } else {
                                // The whole response, serialized with toJson2, is passed to the
                                // page inside single quotes.
                                webView.loadUrl("javascript:$error_callback('${Gson2Json.instance.toJson2(it)}')")
                                Toast.makeText(context, payOrderBean.return_msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        webView.loadUrl("javascript:$error_callback('${Gson2Json.instance.toJson2(it)}')")
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // A request failure reaches the page as a fixed "payment failed" message.
                    webView.loadUrl("javascript:$error_callback('支付失败')")
                })
            }else{
                context.startActivity(Intent(context,LoginActivity::class.java))
            }
        }

        @JavascriptInterface
        fun login() {
            if (!AppUtils.isLoggedIn()){
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        @JavascriptInterface
        fun getRequestHeader() : String{
            // The return value goes straight back to the calling JavaScript as a string.
            return CommonUtils.encryptedHeader()
        }

        @JavascriptInterface
        fun checkPermission(permissions: String) : Int{
            // 1 means notifications are on, 0 off, 2 a permission name this method does not
            // handle; for example "NOTIFICATION" with notifications off gives 0, "CAMERA" gives 2.
            return when (permissions) {
                "NOTIFICATION" -> if (DeviceUtils.isNotificationEnabled(requireActivity())) 1 else 0
                else -> 2
            }
        }

        @JavascriptInterface
        fun openPermission(permissions: String) : Int{
            // 1 only means the settings screen was opened, not that the user granted anything; 2
            // marks an unhandled name.
            return when (permissions) {
                "NOTIFICATION" -> {
                    DeviceUtils.openNotificationSettings(requireActivity())
                    1
                }
                else -> 2
            }
        }

        @JavascriptInterface
        fun refreshChapter(){
            // Other EventBus subscribers receive this; this fragment itself only subscribes to
            // LoginEvent.
            EventBus.getDefault().post(RefreshFromWebViewEvent())
        }

        @JavascriptInterface
        fun getUrlInfo() : String{
            // Returns fixed text with lines separated by newline characters, whatever state the
            // app is in.
            return "开发模式：false\n服务器接口：https://app.example/api/app/\n 图片上传地址：https://app.example/api/app/v1/user/uploadImg\n SPM地址：https://spm.example/"
        }
    }

    /**
     * payV2 blocks until the pay flow ends, so it runs on the io scheduler and the result is
     * observed on the main thread.
     */
    private fun payWithAliPay(bean: ALiPayBean) {
        Observable.just(bean).map {
            PayTask(requireActivity()).payV2(bean.order_info, true)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ needOrderQuery = true }, {
            // An exception thrown inside payV2 ends up here.
            webView.loadUrl("javascript:$error_callback('支付失败')")
        })
    }

    override fun onResume() {
        super.onResume()
        Logger.logInfo("webview fragment onresume")
        MobclickAgent.onPageStart("web")
        MobclickAgent.onResume(requireActivity())
        // Both checks are needed: an order must exist and still be awaiting its result.
        if (trade_no.isNotNullOrEmpty() && needOrderQuery)
            queryOrder(trade_no)
        val tag = webView.getTag(R.id.webViewTagFirst)
        // The tag holds the callback name stored by yy2c; an empty name is skipped so no bare
        // "javascript:()" is loaded.
        if  (tag != null && (tag as String).isNotEmpty()){
            webView.loadUrl("javascript:$tag()")
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("web")
        MobclickAgent.onPause(requireActivity())
    }

    /**
     * Asks the server for the order's state; trade_state 1 counts as paid, while null or any other
     * value, such as 0, counts as failed and clears needOrderQuery.
     */
    fun queryOrder(trade_no: String?) {
        CommonUtils.subscribeWithCallbacks(UserRechargeMode.newInstance().queryOrder2(trade_no), {
            if (it.data != null && it.isSuccess) {
                it.data = URLDecoder.decode(it.data.toString(),"utf-8")
                val orderStatusBean = Gson2Json.instance.fromJson(it.data, OrderStatusBean::class.java)
                if (orderStatusBean.trade_state==null || orderStatusBean.trade_state!=1){
                    needOrderQuery =false
                    webView.loadUrl("javascript:$error_callback('${Gson2Json.instance.toJson2(it)}')")
                    Toast.makeText(baseContext, "支付失败", Toast.LENGTH_SHORT).show()
                }else{
                    // Passes the fragment's own trade_no, the same value onResume passes in; the
                    // success path leaves needOrderQuery set.
                    webView.loadUrl("javascript:$success_callback('${this@WebFragment.trade_no}')")
                    AnalyticsTracker.trackChargeSuccess()
                }
            } else {
                needOrderQuery =false
                webView.loadUrl("javascript:$error_callback('${Gson2Json.instance.toJson2(it)}')")
                CommonUtils.showToast(requireActivity(), "支付失败")
                AnalyticsTracker.trackChargeFail()
            }
        }, {
            needOrderQuery =false
            webView.loadUrl("javascript:$error_callback('支付失败')")
        })
    }

    /**
     * 加载广告视频
     */
    fun loadRewardVideo() {
        // Slot id for this ad comes from Constant; one vertical video is requested with a reward
        // of 40.
        val codeId = Constant.adSlotIdFour
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币")
            .setRewardAmount(40)
            .setUserID("")
            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
            .setMediaExtra("")
            .build()

        AdSdkManager.getAdManager().createAdNative(requireActivity())
            .loadRewardVideoAd(adSlot,
                object : TTAdNative.RewardVideoAdListener {
                    override fun onRewardVideoCached() {

                    }

                    // The ad is shown as soon as it loads, without waiting for
                    // onRewardVideoCached.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        rewardVideoAd = ad
                        rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                            override fun onAdShow() {
                                Logger.logError("onAdShow")
                            }

                            override fun onAdVideoBarClick() {
                                Logger.logError("onAdVideoBarClick")
                            }

                            override fun onAdClose() {
                                Logger.logError("onAdClose")
                            }

                            override fun onVideoComplete() {
                                Logger.logError("onVideoComplete")
                            }

                            override fun onVideoError() {
                                callAdError("激励视频加载错误哦")
                            }

                            // A verified reward calls the page's success function; an unverified
                            // one calls its error function with rewardName as the message.
                            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                                Logger.logError("onRewardVerify")
                                if (rewardVerify){
                                    callAdSuccess()
                                }else{
                                    callAdError(rewardName)
                                }
                            }

                            override fun onSkippedVideo() {
                                Logger.logError("onSkippedVideo")
                            }
                        })
                        rewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {
                                Logger.logError("onIdle")
                            }

                            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                                Logger.logError("onDownloadActive")
                            }

                            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                                Logger.logError("onDownloadPaused")
                            }

                            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                                Logger.logDebugWithTag("adddddd","fail$totalBytes$currBytes$fileName$appName")
                                callAdError("激励视频下载错误哦")
                            }

                            override fun onInstalled(fileName: String?, appName: String?) {
                                Logger.logError("onInstalled")
                            }

                            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                                Logger.logError("onDownloadFinished")
                            }
                        })
                        rewardVideoAd?.showRewardVideoAd(requireActivity())
                    }

                    // A load failure passes the SDK's message to the page's error function.
                    override fun onError(code: Int, message: String?) {
                        Logger.logDebugWithTag("adddddd","error$code$message")
                        callAdError(message)
                    }
                })
    }

    fun callAdSuccess(){
        webView.loadUrl("javascript:$adSuccessCallback()")
    }

    fun callAdError(msg: String?){
        // msg is placed inside single quotes; a null msg becomes the text null through the string
        // template.
        webView.loadUrl("javascript:$adErrorCallback('$msg')")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: LoginEvent) {
        if (event.login){
            webView.loadUrl(webView.url)
        }
    }

    /**
     * Does nothing; load failures reach the user through statusLayout's error view.
     */
    override fun showError(code: String?, msg: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.logInfo("webview fragment destory view")
    }

    override fun detach() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in loadData so EventBus no longer holds this fragment.
        EventBus.getDefault().unregister(this)
        // Cancels the MainScope job behind coroutineContext, stopping any coroutines started in
        // this scope.
        cancel()
    }

    /**
     * Delegates to MainScope, so coroutines launched here run on the main dispatcher under its
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
