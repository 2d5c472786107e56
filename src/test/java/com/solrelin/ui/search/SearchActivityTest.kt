/*
 * Runs the search flow from the search page to its result screen against the test server. The
 * helper types a keyword and taps search. It checks that the keyword reached the local history,
 * then builds the result activity from the intent the page started. The tests cover matches, the
 * search page's rankings and hot tags, and the no-match path. In that path, a link in the result
 * screen's web view files a request in the server's store, and the flow ends on the follow tab
 * screen.
 */
package com.solrelin.ui.search

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.SearchResultAdapter
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting
import com.solrelin.ui.me.myfollow.MyFollowTabActivity
import com.solrelin.ui.search.searchresult.SearchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /** Types the keyword on a new search page and opens its result screen. */
    private fun search(key: String): SearchResultActivity {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.etSearchInput).setText(key)
        search.findViewById<View>(R.id.iv_search).performClick()
        // History is checked right after the click with no wait, so the click itself must store
        // the keyword.
        assertTrue(DBTool.instance.getSearchHistory().any { it.movie_name == key })
        // nextStartedActivity removes the intent from the shadow's queue, so a second call would
        // not return it again.
        val opened: Intent = shadowOf(search).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(SearchResultActivity::class.java, opened).setup().get()
    }

    @Test
    fun aTypedSearchIsKeptInHistoryAndShowsTheServersMatches() {
        TestServer.server
        // The result screen starts loading during setup. The adapter is therefore read only after
        // it reports items.
        val list = search("雾城").findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val names = (list.adapter as SearchResultAdapter).data.map { (it as MovieBaseInfoBean).name }
        assertEquals(listOf("雾城疑案"), names)
    }

    /** The rankings' first rows and the most searched keywords, a new search among them. */
    @Test
    fun theSearchPageShowsTheServersRankingsAndHotTags() {
        TestServer.server
        // Each call builds a new search page and waits for the tags and the first ranking. It
        // checks all three ranking cards and returns the tag texts in display order. A fresh page
        // is needed to see tags that changed since the last one.
        val tags = {
            val page = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            val flow = page.findViewById<android.view.ViewGroup>(R.id.tflTag)
            idleUntil { flow.childCount > 0 && page.findViewById<TextView?>(R.id.label1)?.text?.startsWith("1. 山") == true }
            val label = { ranking: Int, row: Int -> page.findViewById<View>(ranking).findViewById<TextView>(row).text.toString() }
            assertEquals(listOf("1. 山海旧事", "2. 机甲黎明"), listOf(label(R.id.firstRanking, R.id.label1), label(R.id.firstRanking, R.id.label2)))
            assertEquals("本周红人", label(R.id.secondRanking, R.id.title))
            assertEquals(listOf("评分榜", "2. 星河少年"), listOf(label(R.id.thirdRanking, R.id.title), label(R.id.thirdRanking, R.id.label2)))
            (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals("悬疑", tags().first())
        // A search for 灯塔 runs between the two pages, and the following page's tags include it.
        search("灯塔")
        assertTrue(tags().contains("灯塔"))
    }

    /** A search with no match shows 一键求片 and the fallback lists; a logged-in user asks for a title of the server's request page. */
    @Test
    fun aSearchWithoutMatchesAsksForTheTitle() {
        TestServer.server
        val user = MeTesting.login("13733330001")
        val result = search("海边")
        // The hot and guess-like lists are the ones shown when nothing matches. Both must fill
        // before the empty state is checked.
        val lists = listOf(R.id.recyclerview_hot, R.id.recyclerview_guesslike).map { result.findViewById<RecyclerView>(it) }
        idleUntil { lists.all { (it.adapter?.itemCount ?: 0) > 0 } }
        val button = result.findViewById<TextView>(R.id.bt_status_empty_click)
        assertEquals("搜索不到相关内容", result.findViewById<TextView>(R.id.tv_status_empty_content).text.toString())
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(lists.all { it.adapter!!.itemCount > 0 })

        button.performClick()
        val webView = result.findViewById<WebView>(R.id.webView)
        // The button's click loads a page into the web view, and lastLoadedUrl turns non-null once
        // it does.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("没有找到“海边”？点选片名一键求片", result.findViewById<TextView>(R.id.tvSearchResult).text.toString())
        // the page offers the keyword and the requests that hold it; a new request is asked for
        val link = "report/" + URLEncoder.encode("海边", "utf-8")
        // The page is fetched again straight from its URL. It must hold the link followed by a
        // quote, so the link ends exactly at the keyword. It must also hold the encoded name of
        // the existing request 海边的灯塔, which contains that keyword.
        assertTrue(URL(shadowOf(webView).lastLoadedUrl).readText().run { contains("$link\"") && contains(URLEncoder.encode("海边的灯塔", "utf-8")) })
        // Simulates a tap on that link by handing the web view client the page address: baseUrl
        // with /api/app/ replaced by /page/ plus the link. That tap produces the confirm dialog
        // whose positive button is pressed next.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, TestServer.server.baseUrl().replace("/api/app/", "/page/$link"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the request, the result screen finishes and starts MyFollowTabActivity.
        idleUntil { result.isFinishing }
        assertEquals(MyFollowTabActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        // single() requires exactly one stored request named 海边, the one this flow created.
        val request = TestServer.server.store.list("reports").single { it.get("name").asString == "海边" }
        assertTrue(request.getAsJsonArray("asked_by").contains(com.google.gson.JsonPrimitive(user.uid)))
    }
}
