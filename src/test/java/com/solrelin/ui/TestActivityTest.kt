/*
 * Drives two debug activities under Robolectric and checks what their web views load by reading
 * each shadow's last loaded URL after setup. The search screen starts on a fixed query URL, and
 * its client keeps tapped links in the same view. The bare screen is the class of the same name in
 * the parent package, and it loads nothing.
 */
package com.solrelin.ui

import android.webkit.WebView
import com.solrelin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug screens: the search page opens its links in its own view; the bare test screen shows its empty page. */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {

    @Test
    fun theDebugScreensOpen() {
        val search = Robolectric.buildActivity(TestActivity::class.java).setup().get().findViewById<WebView>(R.id.webview)
        assertEquals("https://m.douban.com/search?query=寄生虫&type=movie", shadowOf(search).lastLoadedUrl)
        val link = "https://m.douban.com/movie/subject/1/"
        // A true result means the client handled the link itself, and the next assertion shows it
        // did so by loading the link into this same web view.
        assertTrue(shadowOf(search).webViewClient.shouldOverrideUrlLoading(search, link))
        assertEquals(link, shadowOf(search).lastLoadedUrl)

        // The fully qualified name picks the TestActivity in com.solrelin, not this package's. A
        // null last URL means no page was ever loaded.
        val bare = Robolectric.buildActivity(com.solrelin.TestActivity::class.java).setup().get().findViewById<WebView>(R.id.webview)
        assertNull(shadowOf(bare).lastLoadedUrl)
    }
}
