/*
 * The factory turns a TabBean of setting_type 105, whose JSON names a url, into a WebFragment that
 * loads that url. The test reports the page as loaded and expects the view to be visible. It then
 * drives the WebView client and the "yymd" JavaScript interface by hand. A login call must start
 * LoginActivity, and a yy2c call with close set to 1 must start RankingTypeActivity and finish the
 * activity.
 */
package com.solrelin.ui.fragment

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.common.bean.TabBean
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.ranking.RankingTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web tab (setting_type 105) shows its page once loaded; its bridge asks for a login and routes, closing the screen. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    @Test
    fun theWebTabWorksThroughItsBridge() {
        val url = TestServer.server.baseUrl().replace("/api/app/", "/page/agreement")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The last argument is a JSON string holding the page url and an empty more_type.
        val fragment = TabFragmentFactory.createFragment(TabBean(9, 105, "活动", "", 0, "", "", "", """{"url":"$url","more_type":""}"""))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // as the WebView reports the page loaded
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.VISIBLE, webView.visibility)
        // a link to another site opens in the browser, away from the bridge
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://other.example/"))
        assertEquals("https://other.example/", shadowOf(activity).nextStartedActivity.dataString)

        // The bridge is taken by the name it was registered under, "yymd".
        val bridge = shadowOf(webView).getJavascriptInterface("yymd") as WebFragment.JsBridge
        bridge.login()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The yy2c field is itself a JSON string, {"a":8}, nested inside the outer object.
        bridge.yy2c("""{"yy2c":"{\"a\":8}","close":1}""")
        assertEquals(RankingTypeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // close = 1 in the payload is what finishes the screen after routing.
        assertTrue(activity.isFinishing)
    }
}
