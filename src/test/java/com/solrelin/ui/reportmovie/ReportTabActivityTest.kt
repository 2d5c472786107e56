/*
 * Opens the request board as a logged-in user and reads both tabs through the fragments the pager
 * adapter holds. It then taps the ask button on the third row of the second tab. The click's
 * effect is checked twice: in the row's label and in the server's stored request.
 */
package com.solrelin.ui.reportmovie

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.ReportListAdapter
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The request board shows the requested titles now online and the most requested ones; a reader joins a request. */
@RunWith(RobolectricTestRunner::class)
class ReportTabActivityTest {

    @Test
    fun theBoardListsRequestsAndTakesOne() {
        val me = login("13900000015")
        val activity = Robolectric.buildActivity(ReportTabActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // Returns a tab's list only once its adapter has data. Null means either that the fragment
        // has no view yet or that its data has not arrived.
        val list = { tab: Int ->
            (pager.adapter as TabLayoutViewPager).getItem(tab).view?.findViewById<RecyclerView>(R.id.recyclerview)
                ?.takeIf { (it.adapter as ReportListAdapter).data.isNotEmpty() }
        }
        idleUntil { list(0) != null }
        assertEquals(listOf("机甲黎明"), (list(0)!!.adapter as ReportListAdapter).data.map { it.name })

        pager.currentItem = 1
        idleUntil { list(1) != null }
        val hot = list(1)!!.apply {
            // The list is measured and laid out by hand at 480 by 1600 so that its rows get view
            // holders. findViewHolderForAdapterPosition returns null for rows that were never laid
            // out.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 1600)
        }
        // the seed's requests, most asked first (requests of other tests come later)
        assertEquals(listOf("机甲黎明", "夜行列车", "海边的灯塔"), (hot.adapter as ReportListAdapter).data.map { it.name }.take(3))
        // Position 2 is 海边的灯塔, third in the order checked above.
        val row = hot.findViewHolderForAdapterPosition(2)!!.itemView
        // Before the click, this title has one asker.
        assertEquals("1人求片", row.findViewById<TextView>(R.id.tv_reportnum).text.toString())
        row.findViewById<View>(R.id.tv_report).performClick()
        idleUntil { row.findViewById<TextView>(R.id.tv_report).text == "已求片" }
        // The stored request with id 2 must now list this user's uid in asked_by.
        val asked = TestServer.server.store.list("reports").first { it.get("id").asInt == 2 }.getAsJsonArray("asked_by")
        assertEquals(true, asked.any { it.asString == me.uid })
    }
}
