package com.solrelin.ui.free

import android.content.Intent
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The limited-free zone lists the titles free for now and counts down to the end of the offer. */
@RunWith(RobolectricTestRunner::class)
class FreeActivityTest {

    @Test
    fun listsTheFreeTitlesWithTheirCountdown() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), FreeActivity::class.java)
        val activity = Robolectric.buildActivity(FreeActivity::class.java, intent).setup().get()
        // the list sits out of the window while the loading view shows, so it is read through the screen
        idleUntil { activity.adapter!!.data.isNotEmpty() }
        assertEquals(listOf("雾城疑案"), activity.adapter!!.data.map { it.name })
        // free for 3 more days: the countdown starts above 48 hours
        assertTrue(activity.findViewById<TextView>(R.id.tv_hour).text.toString().toInt() >= 48)
    }
}
