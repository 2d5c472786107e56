package com.solrelin.ui.play.playhorizontal

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.dialog.DanmuPositionDialog
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.me.MeTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayHorizontalActivityTest {

    /** The Intent ChapterListDialog builds for a chapter picked in the horizontal reader. */
    private fun open(chapterId: Int) = Robolectric.buildActivity(PlayHorizontalActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlayHorizontalActivity::class.java)
                    .putExtra("chapter_id", chapterId).putExtra("movie_id", 1).putExtra("share_url", "")
                    .putExtra("is_local", false).putExtra("index", 0)).setup().get()

    /** A free chapter's pages come from the server; a paid one opens the server's paywall, unpaid. */
    @Test
    fun aFreeChapterShowsItsPagesAndAPaidOneThePaywall() {
        TestServer.server
        val free = open(101)
        idleUntil { (free.findViewById<ViewPager>(R.id.viewpager).adapter?.count ?: 0) > 0 }
        assertEquals("星河少年  第1话 出发", free.findViewById<TextView>(R.id.tv_movieinfo).text.toString())
        assertEquals("3", free.findViewById<TextView>(R.id.tvTotalPicture).text.toString())
        // the last page appends 第2话 (2 pages); the bar then seeks within 第2话, not from the first loaded page
        val pager = free.findViewById<ViewPager>(R.id.viewpager)
        pager.currentItem = 2
        idleUntil { pager.adapter!!.count == 5 }
        pager.currentItem = 3
        val bar = free.findViewById<SeekBar>(R.id.sbProgress).apply { progress = 1 }
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(4, pager.currentItem)
        assertEquals("星河少年  第2话 星港", free.findViewById<TextView>(R.id.tv_movieinfo).text.toString())

        // the first reader, at 第2话's last page, asks for 第3话 too: wait for this reader's own chapter
        val locked = open(103)
        idleUntil { (locked.findViewById<ViewPager>(R.id.viewpager).adapter?.count ?: 0) > 0 }
        val pay = ShadowDialog.getLatestDialog() as PayDialog
        assertTrue(pay.isShowing)
        assertEquals("余额不足，请先充值", pay.findViewById<TextView>(R.id.tvHint).text.toString())
        assertEquals(1, locked.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
    }

    /** A danmaku typed on a page is placed in DanmuPositionDialog, then posted for that picture. */
    @Test
    fun aDanmakuIsPlacedInTheDialogThenPosted() {
        MeTesting.login("13800000018")
        val reader = open(102)
        idleUntil { (reader.findViewById<ViewPager>(R.id.viewpager).adapter?.count ?: 0) > 0 }
        reader.findViewById<EditText>(R.id.etInputDanMu).setText("第二话见")
        reader.findViewById<View>(R.id.tvSendDanMu).performClick()
        assertEquals(View.GONE, reader.findViewById<View>(R.id.clDanMu).visibility)
        (ShadowDialog.getLatestDialog() as DanmuPositionDialog).findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil { reader.findViewById<TextView>(R.id.tvDanMuHint).text.toString() == "弹幕 1" }
        assertEquals("弹幕 1", reader.findViewById<TextView>(R.id.tvDanMuHint).text.toString())
        val posted = TestServer.server.store.list("bullets").single { it.get("content").asString == "第二话见" }
        assertEquals(10201, posted.get("image_id").asInt)
        assertEquals(102, posted.get("chapter_id").asInt)
    }
}
