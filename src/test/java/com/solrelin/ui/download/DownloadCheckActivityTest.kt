/*
 * A download request is started from a plain activity. The chapter picker it opens is then fed the
 * intent that was captured. Once the server's chapter list arrives, the test picks all chapters
 * and confirms the question shown off WiFi. The DownloadingActivity intent that follows must carry
 * the chapter ids joined by commas.
 */
package com.solrelin.ui.download

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solrelin.R
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.util.startDownload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A logged-in reader picks all chapters of a title to keep offline; off WiFi the app asks first, then queues them. */
@RunWith(RobolectricTestRunner::class)
class DownloadCheckActivityTest {

    @Test
    fun allChaptersAreQueuedAfterTheNoWifiQuestion() {
        login("13900000037")
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        startDownload(detail, DownloadProgress("1"))
        // peek leaves the intent in the queue, so the next line can still take it with
        // nextStartedActivity.
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val check = Robolectric.buildActivity(DownloadCheckActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val title = check.findViewById<TextView>(R.id.tv_title)
        // The title gets its chapter count only after the server answers. Until then it may hold
        // other text.
        idleUntil { title.text.startsWith("选择要缓存的章节") }
        assertEquals("选择要缓存的章节(共3)", title.text.toString())

        check.findViewById<View>(R.id.tvAll).performClick()
        check.findViewById<View>(R.id.tvToDownload).performClick()
        assertFalse(check.isFinishing) // the no-WiFi question stays up with its screen
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(check.isFinishing)
        val queued = shadowOf(check).nextStartedActivity
        assertEquals(DownloadingActivity::class.java.name, queued.component!!.className)
        // The three chosen chapters come back as one string, in list order, separated by commas.
        assertEquals("101,102,103", (queued.getSerializableExtra("info") as DownloadProgress).chapterID)
    }
}
