/*
 * Sends an H5 push through PushRouter from a plain host activity, then builds WebViewActivity from
 * the intent the host started. The colour in the header JSON nested in the push reaches the title.
 * The test then calls the page's JavaScript bridge directly, as the page's script would, to check
 * routing, the deferred callback, header removal, the external-link handling and closing.
 */
package com.solrelin.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.base.PushRouter
import com.solrelin.ui.ranking.RankingTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** An H5 push (100, type 1) opens the page under its header; the page's bridge routes, calls back, drops the header and closes. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun thePushedPageWorksThroughItsBridge() {
        // Derives a page URL on the test server from its API base URL by swapping the path
        // segment.
        val url = TestServer.server.baseUrl().replace("/api/app/", "/page/agreement")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The header is a JSON string nested inside the push JSON, so its quotes are escaped, and
        // the whole push is URL-encoded before it is handed over.
        val push = """{"a":100,"p":{"type":"1","url":"$url","header":"{\"img\":\"\",\"color\":\"#ff0000\",\"bgcolor\":\"#00ff00\"}"}}"""
        PushRouter.handlePush(2, host, URLEncoder.encode(push, "utf-8"), 5)
        // The activity is built only from the intent the host started, so the URL and header can
        // reach it only through the push routing.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val web = controller.get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(Color.RED, web.findViewById<TextView>(R.id.tv_title).currentTextColor)

        // as the page's script calls window.yymd
        val bridge = shadowOf(webView).getJavascriptInterface("yymd") as WebViewActivity.JsBridge
        // The inner command {"a":8} is itself URL-encoded inside the yy2c field, and callback
        // names the page function to run afterwards.
        bridge.yy2c("""{"yy2c":"${URLEncoder.encode("""{"a":8}""", "utf-8")}","callback":"back"}""")
        assertEquals(RankingTypeActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
        // The callback is only loaded after this pause and resume, so without the cycle the last
        // URL would still be the page.
        controller.pause().resume()
        assertEquals("javascript:back()", shadowOf(webView).lastLoadedUrl)
        bridge.removeHeader()
        assertEquals(View.GONE, web.findViewById<View>(R.id.toolbar).visibility)
        // a link to another site opens in the browser, away from the bridge
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://other.example/"))
        assertEquals("https://other.example/", shadowOf(web).nextStartedActivity.dataString)
        bridge.close()
        assertTrue(web.isFinishing)
    }
}
