/*
 * Shows a WebView with JavaScript and DOM storage enabled, loads a fixed search page, and keeps
 * every link the page follows inside the same view.
 */
package com.solrelin.ui

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solrelin.R
import com.solrelin.base.BaseActivity

class TestActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initData(savedInstanceState: Bundle?) {
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        webView.loadUrl("https://m.douban.com/search?query=" + "寄生虫" + "&type=movie")
        // The client is set after loadUrl is called. Returning true after view.loadUrl(url) means
        // every navigation is reloaded in this WebView and not handed to another app.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)//使用当前webView处理跳转
                return true//true表示由应用自行处理该URL
            }
        }

    }

    override fun showEmpty() {
        TODO("not implemented")
    }

    fun onRequestError(error: String?, action: String?) {
        TODO("not implemented")
    }
}
