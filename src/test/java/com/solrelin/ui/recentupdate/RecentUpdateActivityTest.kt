package com.solrelin.ui.recentupdate

import android.content.Intent
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.widgets.overlaylayout.PileLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Recent updates put today's titles, most read first, in the card pile. */
@RunWith(RobolectricTestRunner::class)
class RecentUpdateActivityTest {

    @Test
    fun showsTodaysUpdatesFromTheServer() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), RecentUpdateActivity::class.java)
        val activity = Robolectric.buildActivity(RecentUpdateActivity::class.java, intent).setup().get()
        // the views are out of the window while the loading view shows: looked up once the answer is in
        idleUntil { activity.findViewById<TextView>(R.id.tvMovieName)?.text?.isNotEmpty() == true }
        assertEquals("机甲黎明", activity.findViewById<TextView>(R.id.tvMovieName).text.toString())
        assertEquals(4, activity.findViewById<PileLayout>(R.id.pileLayout).childCount)
    }
}
