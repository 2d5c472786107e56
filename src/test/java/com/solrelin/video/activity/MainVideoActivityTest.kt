package com.solrelin.video.activity

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/** The short-video screen (push 30 / "/video/mainVideoActivity" with the video id) pages through the server's videos. */
@RunWith(RobolectricTestRunner::class)
class MainVideoActivityTest {

    @Test
    fun opensTheVideoThenTheFeed() {
        TestServer.server
        // the sandbox has no media: every source plays as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainVideoActivity::class.java).putExtra("id", 2)
        val activity = Robolectric.buildActivity(MainVideoActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        idleUntil { (pager.adapter?.itemCount ?: 0) >= 5 }
        // the asked video first, then the feed's first page
        assertEquals(5, pager.adapter!!.itemCount)
    }
}
