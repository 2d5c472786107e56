/*
 * Opens the ranking type screen against the test server and checks how the rankings land in its
 * cards and its row list. The second test follows the author card into the author ranking screen.
 * Between two openings of that screen it writes follows into the server's store, which shows that
 * the order comes from follower counts.
 */
package com.solrelin.ui.ranking

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting
import com.solrelin.ui.ranking.authorranking.AuthorRankingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankingTypeActivityTest {

    @Test
    fun theRankingPageShowsTheServersRankingsAsCardsAndRows() {
        TestServer.server
        val activity = Robolectric.buildActivity(RankingTypeActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // The list fills asynchronously, and a missing adapter counts as zero items.
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }

        assertEquals("人气榜", activity.findViewById<android.view.View>(R.id.include_r_one).findViewById<TextView>(R.id.title).text.toString())
        assertEquals("点赞榜", activity.findViewById<android.view.View>(R.id.include_r_two).findViewById<TextView>(R.id.title).text.toString())
        // There is a single row, matching the single bottom ranking that the presenter test sees.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    /** The author card opens 本周红人, the authors most followed first; followers added to the last one put it first. */
    @Test
    fun theAuthorCardListsTheAuthorsByTheirFans() {
        TestServer.server
        val page = Robolectric.buildActivity(RankingTypeActivity::class.java).setup().get()
        // Each call clicks the third card and builds the activity it started from the intent the
        // shadow recorded. It returns that activity's authors once they have loaded. Calling it
        // twice gives a fresh screen with fresh data.
        val rows = {
            page.findViewById<android.view.View>(R.id.include_r_three).performClick()
            val authors = Robolectric.buildActivity(AuthorRankingActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            val list = authors.findViewById<RecyclerView>(R.id.recyclerview)
            idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
            (list.adapter as com.solrelin.adapter.AuthorRankingAdapter).data.map { it as AuthorResponse }
        }
        val before = rows()
        // The fan counts must already be in descending order, which means sorting them leaves the
        // list unchanged.
        assertEquals(before.map { it.fans.toInt() }.sortedDescending(), before.map { it.fans.toInt() })
        val last = before.last()
        // Adds just enough follows to put the last author one ahead of the first. For example, 5
        // fans first and 2 last gives 5 - 2 + 1 = 4 new follows, so the last author ends with 6
        // against 5.
        repeat(before.first().fans.toInt() - last.fans.toInt() + 1) {
            // Each round logs in a different number, with the index padded to four digits (round 0
            // gives 13712120000). Every follow therefore comes from a separate user.
            TestServer.server.store.follows(MeTesting.login("1371212${"%04d".format(it)}").uid).add(last.id)
        }
        // Only the new first place is checked.
        assertEquals(last.name, rows().first().name)
    }
}
