/*
 * Shows a full-screen, non-cancelable dialog that fetches a protocol URL from the API and loads it
 * into a JavaScript-enabled WebView. The page talks back through JsBridge: it reports agree or
 * decline, asks for request headers, or opens links in WebViewActivity. An 8-second timer
 * restarted in show() dismisses the dialog unless onPageFinished cancels it first. Agreeing stores
 * the flag, calls callback(true), initializes the SDKs and dismisses. Declining finishes the host
 * Activity, clears the flags, posts ExitEvent and calls callback(false).
 */
package com.solrelin.ui.dialog

import com.solrelin.common.BaseApplication
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.CommonUtils.encryptedHeader
import com.solrelin.base.CommonUtils.subscribeUntilDestroy
import com.solrelin.common.bean.Protocol
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.ExitEvent
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.WebViewActivity
import com.solrelin.util.Constant
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.dialog_userservice.*
import org.greenrobot.eventbus.EventBus

class UserServiceDialog(mContext: Context,
    val callback: ((Boolean) -> Unit)? = null
) : SizedDialog(mContext, Gravity.CENTER, R.style.DialogUserServiceStyle, false, 1.0, 1.0f) {

    private val myContext = mContext
    private var protocolUrl = ""
    private var shown = false
    /**
     * Ticks once a second for 8 seconds; since onPageFinished cancels it, onFinish is reached only
     * when the page has not finished loading in time.
     */
    private val loadTimer = object :CountDownTimer(8 * 1000L,1000) {
        override fun onFinish() {
            if (shown) {
                dismiss()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            Logger.logInfo("协议计时：" + millisUntilFinished/1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_userservice)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // Page scripts reach the JsBridge methods under the name "yymd"; only members annotated
        // with @JavascriptInterface are callable.
        webView.addJavascriptInterface(JsBridge(myContext),"yymd")

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL or one on the protocol's host stays in the WebView; a link to any
                // other host goes to an ACTION_VIEW intent, and returning true stops the WebView
                // from loading it.
                if (url == null || Uri.parse(url).host == Uri.parse(protocolUrl).host) {
                    return false
                }
                myContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                tvHint.visibility = View.GONE
                progressBar.visibility = View.GONE
                shown = true
                loadTimer.cancel()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val url = request?.getUrl().toString()
                // Only a failure of the main protocol page closes the dialog; failed subresources
                // such as images are ignored.
                if (url == protocolUrl) {
                    dismiss()
                }
            }
        }

        // The response's data field is a JSON string parsed into Protocol; a null url leaves the
        // hint text in place of a page, and a request error shows its message or a default.
        subscribeUntilDestroy(RetrofitApi.instance.getApiService().getProtocol(), {
            val data = it.data
            val protocol = Gson2Json.instance.fromJson(data, Protocol::class.java)
            protocol.url?.apply {
                protocolUrl = this
                webView.loadUrl(this)
            }?: let {
                val desc = "协议不存在，请退出再试"
                tvHint.text = desc
            }
        }, {
            val desc = it ?: "协议异常，稍后再试"
            tvHint.text = desc
        })

        // Transparent window and WebView backgrounds let only the page content show.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        setCancelable(false)
    }

    override fun show() {
        super.show()
        shown = true
        // Cancelling first makes a repeated show() restart the full 8-second count rather than
        // overlap it.
        loadTimer.cancel()
        loadTimer.start()
    }

    /**
     * Inner so it can use callback and dismiss(). The bridge methods are called off the UI thread,
     * hence runOnUiThread, and myContext must be an Activity or the cast throws.
     */
    inner class JsBridge(private val context: Context) {
        @JavascriptInterface
        fun TAgree(agree: Int) {
            (myContext as Activity).runOnUiThread {
                // Only 1 counts as agreement; any other value takes the decline path.
                if (agree ==1) {
                    //同意协议
                    putSpValue(BaseApplication.getContext(), "agree_protocol_key", true)
                    callback?.let{ it(true)}
                    MediaApplication.initSdks(MediaApplication.instance!!.applicationContext)
                    dismiss()
                } else {
                    //不同意协议
                    (myContext as Activity).finish()
                    myContext.putSpValue(Constant.SHOW_LAUNCH_PAGE,0)
                    putSpValue(BaseApplication.getContext(), "agree_protocol_key", false)
                    EventBus.getDefault().post(ExitEvent(0))
                    callback?.let{ it(false)}
                }
            }
        }

        /**
         * 获取请求头参数
         */
        @JavascriptInterface
        fun getRequestHeader() = encryptedHeader()

        /**
         * Opens the given url inside the app's WebViewActivity, passed as the "url" extra.
         */
        @JavascriptInterface
        fun OpenURL(url: String){
            (myContext as Activity).runOnUiThread {
                myContext.startActivity(Intent(myContext, WebViewActivity::class.java).apply {
                    putExtra("url", url)
                })
            }
        }
    }
}
