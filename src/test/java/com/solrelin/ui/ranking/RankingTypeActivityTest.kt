package com.solrelin.ui.ranking

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankingTypeActivityTest {

    @Test
    fun theRankingPageShowsTheServersRankingsAsCardsAndRows() {
        TestServer.server
        val activity = Robolectric.buildActivity(RankingTypeActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }

        assertEquals("人气榜", activity.findViewById<android.view.View>(R.id.include_r_one).findViewById<TextView>(R.id.title).text.toString())
        assertEquals("点赞榜", activity.findViewById<android.view.View>(R.id.include_r_two).findViewById<TextView>(R.id.title).text.toString())
        assertEquals(1, rows.adapter!!.itemCount)
    }
}
