/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge object, "yymd", through which the
 * page drives native features: closing, routing, clearing storage, login, payments, reward-video
 * ads, toolbar menus and full-screen mode. The page passes JSON strings naming its own callback
 * functions; the bridge stores those names in activity fields, and native results are later
 * reported back by loading "javascript:name(...)" URLs into the same WebView. A payment runs in
 * two stages: pay() creates an order and launches Alipay or WeChat, setting pendingOrderQuery, and
 * onResume then asks the server for the order state and calls the success or error callback.
 * EventBus registration in initData is paired with unregistration in onDestroy, and the coroutine
 * scope used for icon downloads is cancelled there too.
 */
package com.solrelin.ui

import com.solrelin.util.Constant
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dbflow5.isNotNullOrEmpty
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.WebViewToolbarStyleBean
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.RefreshFromWebViewEvent
import com.solrelin.data.entity.request.PayOrderRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.PassThroughFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DeviceUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import com.solrelin.util.StatusBarUtils
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.net.URLDecoder
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.activity_webview.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The deprecated APIs used below include CookieSyncManager, removeAllCookie, systemUiVisibility
 * and the String form of shouldOverrideUrlLoading.
 */
@Suppress("DEPRECATION")
class WebViewActivity : BaseActivity(), CoroutineScope {

    /**
     * Trade number of the last order that pay() launched; onResume queries it and queryOrder
     * passes it to the success callback.
     */
    var tradeNo = ""
    /**
     * Names of page-side JavaScript functions set by pay(); they are pasted unescaped into
     * javascript: URLs, so an empty name yields a call such as "javascript:('...')".
     */
    var paySuccessCallback = ""
    var payErrorCallback = ""
    /**
     * Callback names for the reward-video flow, set by adv() and read by invokeAdvSuccess and
     * invokeAdvError.
     */
    private var advSuccessCallback = ""
    private var advErrorCallback = ""

    /**
     * Value 1 selects the Alipay branch in pay(); any other value goes to the WeChat branch.
     */
    private var payType = 0
    /**
     * Set once a payment app has been handed the order, so the next onResume queries the server;
     * the failure paths of queryOrder reset it to false.
     */
    private var pendingOrderQuery = false
    /**
     * Replaced by each successful load in loadRewardVideo.
     */
    var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * MainScope dispatches on the main thread; onDestroy cancels it through cancel(), which stops
     * any icon downloads started by setToolbarMenu or createMenuItem.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Built by setToolbarMenu only when the menu JSON has items; dismissed by cleanMenu, by item
     * clicks and before a rebuild.
     */
    private var menuPopup: EasyPopup? = null

    /**
     * Reads the extras "title", "url", "header", "from" and "p_id", styles the toolbar, loads the
     * page and installs the bridge and clients. The EventBus registration here must be matched by
     * the unregister in onDestroy.
     */
    override fun initData(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        // Colour fields go to Color.parseColor, which throws IllegalArgumentException for a string
        // it cannot parse, so the style bean must carry valid colour strings.
        val style: WebViewToolbarStyleBean? =
            intent.getSerializableExtra("header") as WebViewToolbarStyleBean?
        if (style != null) {
            if (style.img.isNotNullOrEmpty()) GlideUtil.load(this, style.img, iv_back)
            if (style.bgcolor.isNotNullOrEmpty()) {
                toolbar.setBackgroundColor(Color.parseColor(style.bgcolor))
                StatusBarUtils.setStatusBarColor(this, Color.parseColor(style.bgcolor))
            }
            if (style.color.isNotNullOrEmpty()) tv_title.setTextColor(Color.parseColor(style.color))
        }
        LiveEventBus.get().with("reddot").post(0)
        // Only the value "push" leads to a click report, using "p_id" with a default of -1.
        fromSource = intent.getStringExtra("from")
        if (fromSource == "push") {
            val id = intent.getIntExtra("p_id", -1)
            handlePushId(id)
        }
        // JavaScript is needed both for the bridge and for the javascript: URLs used to call back
        // into the page; DOM storage backs the page's local storage, which cleanCache wipes.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.loadUrl(url)
        tv_title.text = title
        // Back walks the WebView history first and finishes the activity only from the first page.
        iv_back.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        // Bridge methods are invoked on a WebView background thread rather than the main thread,
        // which is why the methods that touch views wrap their work in runOnUiThread.
        webView.addJavascriptInterface(JsBridge(this), "yymd")
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself. In the host test,
            // "intent" is the activity's launching Intent, because the local declared in the first
            // branch is out of scope. A URL with no host compares as null, so it matches only if
            // the extra also has no host. A null url throws at the !! operator.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url!!.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    true
                } else if (Uri.parse(url).host != Uri.parse(intent.getStringExtra("url")).host) {
                    // the bridge is for the opened page's site alone: a link to another site opens in the browser
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Cancelling the handler aborts any load with a certificate error, so such a page is
            // never shown.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            // Once a page reports its document title, that title replaces the one from the "title"
            // extra.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tv_title.text = title
            }
        }
    }

    /**
     * -1 is the getIntExtra default, meaning no push id was supplied, so nothing is reported.
     */
    private fun handlePushId(id: Int) {
        if (id != -1) {
            CommonUtils.reportPushClick(id)
        }
    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on the IO scheduler and is never
     * called on the main thread. Its result map is ignored: success only sets pendingOrderQuery,
     * and the real outcome comes from queryOrder on the next onResume.
     */
    private fun payWithAlipay(pay: ALiPayBean) {
        Observable.just(pay)
            .map {
                val aliPay = PayTask(this@WebViewActivity)
                aliPay.payV2(pay.order_info, true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pendingOrderQuery = true }, {
                webView.loadUrl("javascript:$payErrorCallback('支付失败')")
            })
    }

    /**
     * Returning from a payment app resumes this activity, which is when the pending order is
     * checked.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("web")
        MobclickAgent.onResume(this)
        if (tradeNo.isNotNullOrEmpty() && pendingOrderQuery) queryOrder(tradeNo)
        // 执行调用H5页面的方法
        val str = webView.getTag(R.id.webViewTagFirst)
        // The tag set by yy2c is never cleared, so the same page function runs on every later
        // resume until yy2c stores another name.
        if (str != null && (str as String).isNotEmpty()) {
            webView.loadUrl("javascript:$str()")
        }
        // Re-applies the full-screen state set by removeHeader each time the activity resumes.
        if (fullScreen) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            actionBar?.hide()
            toolbar.visibility = View.GONE
        }
    }

    /**
     * Set only by removeHeader and never reset.
     */
    private var fullScreen = false

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("web")
        MobclickAgent.onPause(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun showError(msg: String?, errorCode: String?) {}

    override fun detach() {}

    /**
     * Server data arrives URL-encoded. For example, "%7B%22trade_state%22%3A1%7D" decodes to
     * {"trade_state":1}, and trade_state 1 calls paySuccessCallback with tradeNo. Any other or
     * null state calls payErrorCallback with the whole response serialized to JSON and clears
     * pendingOrderQuery. bindUntilEvent(DESTROY) drops results that arrive after the activity is
     * destroyed.
     */
    @SuppressLint("CheckResult")
    fun queryOrder(trade_no: String) {
        UserRechargeMode.newInstance()
            .queryOrder2(trade_no)
            .map(PassThroughFunction())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                val info = it as BaseResponseInfo
                if (info.data != null && info.isSuccess) {
                    // The decoded string replaces data, so the later toJson2(info) on the error
                    // branch carries decoded text.
                    info.data = URLDecoder.decode(info.data.toString(), "utf-8")
                    val order = Gson2Json.instance.fromJson(info.data, OrderStatusBean::class.java)

                    if (order.trade_state != null && order.trade_state == 1) {
                        // This uses the field tradeNo rather than the parameter, which match when
                        // called from onResume.
                        webView.loadUrl("javascript:$paySuccessCallback('$tradeNo')")
                        AnalyticsTracker.trackChargeSuccess()
                    } else {
                        // Clearing the flag stops later resumes from querying the same failed
                        // order again.
                        pendingOrderQuery = false
                        webView.loadUrl("javascript:$payErrorCallback('${Gson2Json.instance
                            .toJson2(info)}')")
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    pendingOrderQuery = false
                    webView.loadUrl("javascript:$payErrorCallback('${Gson2Json.instance
                        .toJson2(info)}')")
                    showToastText("支付失败")
                    AnalyticsTracker.trackChargeFail()
                }
            }, {
                // Transport errors also end the pending query, with a fixed message passed to the
                // page.
                pendingOrderQuery = false
                webView.loadUrl("javascript:$payErrorCallback('支付失败')")
            })
    }

    /**
     * Every method is called by page script with plain strings. Context is the activity itself,
     * which is why the cast to Activity in close and yy2c holds.
     */
    inner class JsBridge(val context: Context) {
        @JavascriptInterface
        fun close() {
            (context as Activity).finish()
        }

        @JavascriptInterface
        fun yy2c(params: String) {
            val bean = JSONObject(params)
            if (bean.optInt("close") == 1) {
                (context as Activity).finish()
            }
            val callback = bean.optString("callback")
            webView.setTag(R.id.webViewTagFirst, callback)
            PushRouter.handlePush(0, context, bean.optString("yy2c"), 0)
        }

        @JavascriptInterface
        fun adv(params: String) {
            val bean = JSONObject(params)
            advSuccessCallback = bean.optString("success")
            advErrorCallback = bean.optString("error")
            runOnUiThread {
                loadRewardVideo()
            }
        }

        @JavascriptInterface
        fun refreshChapter() {
            EventBus.getDefault().post(RefreshFromWebViewEvent())
        }

        @JavascriptInterface
        fun cleanCache(params: String) {
            val bean = JSONObject(params)
            val callback = bean.optString("callback")

            runOnUiThread {
                webView.clearCache(true)
                val cookieManager = CookieManager.getInstance()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeSessionCookies(null)
                    cookieManager.removeAllCookies(null)
                    cookieManager.flush()
                } else {
                    cookieManager.removeAllCookie()
                    CookieSyncManager.getInstance().sync()
                }
                WebStorage.getInstance().deleteAllData()

                webView.loadUrl("javascript:$callback()")
            }
        }

        @JavascriptInterface
        fun pay(params: String) {
            if (AppUtils.isLoggedIn()) {
                val bean = JSONObject(params)
                paySuccessCallback = bean.optString("success")
                payErrorCallback = bean.optString("error")
                payType = bean.optInt("paytype")
                val orderRequest = PayOrderRequest()
                orderRequest.from_str = "android.yymd" + bean.optString("fromStr")
                orderRequest.goods_id = bean.optInt("payid")
                orderRequest.pay_type = payType
                RetrofitApi.instance.getApiService(2).payOrder(orderRequest)
                    .map(PassThroughFunction())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeWithCallbacks({
                        val info = it as BaseResponseInfo
                        if (info.data != null && info.isSuccess) {
                            info.data = URLDecoder.decode(info.data.toString(), "utf-8")
                            if (payType == 1) {
                                val payResult = Gson2Json.instance.fromJson(info.data, ALiPayBean::class.java)
                                if (payResult.pay_channel == 1) {
                                    // tradeNo is stored before launching, so the later order query
                                    // has the number.
                                    tradeNo = payResult.trade_no
                                    payWithAlipay(payResult)
                                }
                            } else {
                                val wxPayResult = Gson2Json.instance.fromJson(info.data, PayOrderBean::class.java)
                                if (wxPayResult.return_code == "SUCCESS") {
                                    if (wxPayResult.pay_channel == 1) {
                                        // The flag is set before sendReq, so returning from WeChat
                                        // triggers queryOrder in onResume.
                                        pendingOrderQuery = true
                                        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
                                        val req = AppUtils.buildPayRequest(wxPayResult.wxbiz_content)
                                        wxapi!!.sendReq(req)
                                        tradeNo = wxPayResult.trade_no
                                    }
                                } else {
                                    webView.loadUrl("javascript:$payErrorCallback('${Gson2Json.instance
                                        .toJson2(info)}')")
                                    Toast.makeText(context, wxPayResult.return_msg, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        } else {
                            webView.loadUrl("javascript:$payErrorCallback('${Gson2Json.instance
                                .toJson2(info)}')")
                            Toast.makeText(context, info.message, Toast.LENGTH_SHORT).show()
                        }
                    }, {
                        webView.loadUrl("javascript:$payErrorCallback('支付失败')")
                    })
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        @JavascriptInterface
        fun login() {
            if (!AppUtils.isLoggedIn()) context.startActivity(
                Intent(
                    context,
                    LoginActivity::class.java
                )
            )
        }

        @JavascriptInterface
        fun getRequestHeader(): String {
            return CommonUtils.encryptedHeader()
        }

        @JavascriptInterface
        fun cleanMenu() {
            runOnUiThread {
                menuPopup?.dismiss()
                llNet.visibility = View.GONE
            }
        }

        @JavascriptInterface
        fun setMenu(type: String) {
            setToolbarMenu(type)
        }

        @JavascriptInterface
        fun checkPermission(type: String): Int {
            when (type) {
                "NOTIFICATION" -> {
                    return if (DeviceUtils.isNotificationEnabled(this@WebViewActivity)) 1 else 0
                }
            }
            return 2
        }

        @JavascriptInterface
        fun openPermission(type: String): Int {
            when (type) {
                "NOTIFICATION" -> {
                    DeviceUtils.openNotificationSettings(this@WebViewActivity)
                    return 1
                }
            }
            return 2
        }

        @JavascriptInterface
        fun removeHeader() {
            runOnUiThread {
                // Recording the state lets onResume apply full screen again.
                fullScreen = true
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                actionBar?.hide()
                toolbar.visibility = View.GONE
            }
        }

        @JavascriptInterface
        fun getUrlInfo(): String {
            val info =
                "开发模式：false\n服务器接口：https://app.media-host.example/api/app/\n" +
                        " 图片上传地址：https://app.media-host.example/api/app/v1/user/uploadImg\n" +
                        " SPM地址：https://spm.media-host.example/"
            return info
        }
    }

    /**
     * Accepts JSON with "icon", "text", "action" and an optional "items" array. optString returns
     * an empty string for a missing key, never null. A non-empty "action" makes a click run that
     * script and ignores "items"; an empty action builds a popup from "items" instead. Icons are
     * fetched on the IO dispatcher inside the activity scope, then shown on the main thread.
     */
    private fun setToolbarMenu(style: String) {
        val json = JSONObject(style)
        val icon = json.optString("icon")
        val text = json.optString("text")
        val action = json.optString("action")
        runOnUiThread {
            llNet.visibility = View.VISIBLE
            if (icon != null && icon.isNotNullOrEmpty()) {
                // 在后台加载图标，再回到主线程显示
                launch(Dispatchers.IO) {
                    try {
                        // If the stream does not decode, createFromStream gives null, and the view
                        // is still made visible with no image.
                        val iconDrawable = URL(icon).openStream().use { Drawable.createFromStream(it, "icon.png") }
                        withContext(Dispatchers.Main) {
                            ivNet.setImageDrawable(iconDrawable)
                            ivNet.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        Logger.logError(e.toString())
                    }
                }
            }
            if (text != null && text.isNotNullOrEmpty()) {
                tvNet.text = text
                tvNet.visibility = View.VISIBLE
            }
            // Because action is never null, this branch is taken exactly when action is non-empty,
            // and the return skips building the popup.
            if (action == null || !action.isEmpty()) {
                llNet.setOnClickListener {
                    webView.loadUrl("javascript:$action")
                    menuPopup?.dismiss()
                }
                return@runOnUiThread
            }
            val items = json.optJSONArray("items")
            if (items != null && items.length() > 0) {
                val view =
                    LayoutInflater.from(this@WebViewActivity).inflate(R.layout.layout_web_menu, null, false)
                val container = view as LinearLayout
                // Dismissing the previous popup before replacing the reference keeps an old one
                // from staying open with no reference to close it.
                menuPopup?.dismiss()
                menuPopup = EasyPopup.create()
                    .setContentView(container)
                    .setFocusAndOutsideEnable(true)
                    .apply()

                for (i in 0 until items.length()) {
                    val menu = items.getJSONObject(i)

                    val icon2 = menu.optString("icon")
                    val text2 = menu.optString("text")
                    val action2 = menu.optString("action")
                    val menuView = createMenuItem(icon2, text2)
                    // Items from setToolbarMenu always produce a view, since optString never
                    // passes null.
                    if (menuView != null) {
                        container.addView(menuView)

                        // The last row hides its divider so the list has no trailing line.
                        if (i == items.length() - 1) {
                            menuView.findViewById<View>(R.id.line).visibility = View.GONE
                        }

                        menuView.setOnClickListener {
                            webView.loadUrl("javascript:$action2")
                            menuPopup?.dismiss()
                        }
                    }
                }

                // The x offset uses integer division first: a 100 px wide llNet gives 100 / 3 =
                // 33, then 33 * 2 = 66 px, and the y offset is 10 dp.
                llNet.setOnClickListener {
                    menuPopup?.showAtAnchorView(
                        llNet,
                        2,
                        1,
                        llNet.width / 3 * 2,
                        CommonUtils.dpToPx(this@WebViewActivity, 10f)
                    )
                }
            }
        }
    }

    /**
     * Returns null only when both arguments are null. The icon loads in the background, and the
     * divider is sized after layout.
     */
    private fun createMenuItem(icon: String?, text: String?): View? {
        if (icon == null && text == null) return null
        val view = LayoutInflater.from(this).inflate(R.layout.item_menu, null, false)
        val container = view as RelativeLayout
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            CommonUtils.dpToPx(this, 48f)
        )
        if (icon != null && icon.isNotNullOrEmpty()) {
            val size = CommonUtils.dpToPx(this, 48f)
            // 在后台加载图标，再回到主线程显示
            launch(Dispatchers.IO) {
                try {
                    val iconDrawable = URL(icon).openStream().use { Drawable.createFromStream(it, "icon.png") }
                    withContext(Dispatchers.Main) {
                        container.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(iconDrawable)
                    }
                } catch (e: Exception) {
                    Logger.logError(e.toString())
                }
            }
        } else {
            container.findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        }
        if (text != null && text.isNotNullOrEmpty()) {
            container.findViewById<TextView>(R.id.tvTitle).text = text
            container.findViewById<TextView>(R.id.tvTitle).width
        } else {
            container.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        }
        // Width is zero until the first layout pass, so this is posted to run afterwards. The
        // divider spans the row and, when the icon is visible, starts after the icon's width.
        container.post {
            val line = container.findViewById<View>(R.id.line)
            val lp = line.layoutParams as RelativeLayout.LayoutParams
            lp.width = container.width
            if (container.findViewById<ImageView>(R.id.ivIcon).visibility == View.VISIBLE)
                lp.marginStart = container.findViewById<ImageView>(R.id.ivIcon).width
            line.layoutParams = lp
        }
        return container
    }

    /**
     * Asks the ad SDK for one portrait reward video of 1080x1920 for slot Constant.adSlotIdFour
     * and shows it as soon as it loads, so every adv() call fetches a fresh ad. Verified rewards
     * call the success callback. SDK errors, video errors, download failures and unverified
     * rewards call the error callback. Only the success path needs rewardVerify to be true.
     */
    fun loadRewardVideo() {
        // 用户id
        val userId = ""
        // 奖励名称
        val rewardName = "金币"
        // 奖励数量
        val rewardAmount = 40
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(Constant.adSlotIdFour)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName(rewardName)
            .setRewardAmount(rewardAmount) //奖励的数量
            .setUserID(userId) //用户id
            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .setMediaExtra("") //用户透传的信息
            .build()
        val mTTAdNative: TTAdNative = AdSdkManager.getAdManager().createAdNative(this)
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Logger.logDebugWithTag("adddddd", "error$code$message")
                invokeAdvError(message)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // The listeners must be attached before showRewardVideoAd is called below, or
                // events from the shown ad would be missed.
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {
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
                        invokeAdvError("激励视频加载错误哦")
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?
                    ) {
                        Logger.logError("onRewardVerify")
                        if (rewardVerify) {
                            invokeAdvSuccess()
                        } else {
                            // On an unverified reward, the reward name is passed to the page as
                            // the error text.
                            invokeAdvError(rewardName)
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

                    override fun onDownloadActive(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                        Logger.logError("onDownloadActive")
                    }

                    override fun onDownloadPaused(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                        Logger.logError("onDownloadPaused")
                    }

                    override fun onDownloadFailed(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                        Logger.logDebugWithTag("adddddd", "fail$totalBytes$currBytes$fileName$appName")
                        invokeAdvError("激励视频下载错误哦")
                    }

                    override fun onDownloadFinished(
                        totalBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                        Logger.logError("onDownloadFinished")
                    }

                    override fun onInstalled(fileName: String?, appName: String?) {
                        Logger.logError("onInstalled")
                    }
                })
                rewardVideoAd?.showRewardVideoAd(this@WebViewActivity)
            }

            // Nothing is needed here, because the ad is shown as soon as onRewardVideoAdLoad
            // fires.
            override fun onRewardVideoCached() {}
        })
    }

    fun invokeAdvSuccess() {
        // For example, advSuccessCallback "onAdOk" produces "javascript:onAdOk()".
        val tag = "javascript:" + advSuccessCallback + "()"
        webView.loadUrl(tag)
    }

    fun invokeAdvError(str: String?) {
        // String concatenation turns null into text: with callback "onAdFail" and a null str, this
        // loads "javascript:onAdFail('null')".
        val tag = "javascript:" + advErrorCallback + "('" + str + "')"
        webView.loadUrl(tag)
    }

    /**
     * Delivered on the main thread because the WebView is touched. Only login events reload the
     * current URL; logout events leave the page as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(loginEvent: LoginEvent) {
        if (loginEvent.login) {
            webView.loadUrl(webView.url)
        }
    }


    /**
     * Read only inside initData.
     */
    private var fromSource: String? = ""

    /**
     * Undoes the EventBus registration from initData and cancels the coroutine scope; Rx requests
     * bound with bindUntilEvent(DESTROY) end at this event as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancel()
    }
}
