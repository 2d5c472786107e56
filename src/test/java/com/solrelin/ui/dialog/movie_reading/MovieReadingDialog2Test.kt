package com.solrelin.ui.dialog.movie_reading

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guest reads a title's first chapter in the quick-read dialog; the read is kept on the phone. */
@RunWith(RobolectricTestRunner::class)
class MovieReadingDialog2Test {

    @Test
    fun showsTheFirstChapterAndKeepsTheGuestsRead() {
        TestServer.server
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MovieReadingDialog2(home, 2).apply { show() }
        // the views are out of the window while the loading view shows: looked up once the answer is in
        val title = { dialog.findViewById<TextView?>(R.id.toolbarTitle)?.text?.toString().orEmpty() }
        idleUntil { title().isNotEmpty() }

        assertEquals("雨后的约定", title())
        assertEquals(2, (dialog.findViewById<RecyclerView>(R.id.rvReading).adapter as BaseQuickAdapter<*, *>).data.size)
        assertTrue(DBTool.instance.queryAllLocalCollects().any { it.pageWidth == 2 && it.pageHeight == 201 && it.isRead })
    }

    /** On the title's last chapter the next-chapter button reads 待更新 and opens no player. */
    @Test
    fun theLastChapterOpensNoNextChapter() {
        val me = login("13900000121")
        TestServer.server.store.history(me.uid)[2] = 202
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MovieReadingDialog2(home, 2).apply { show() }
        idleUntil { dialog.findViewById<TextView?>(R.id.toolbarTitle)?.text?.isNotEmpty() == true }
        val next = dialog.findViewById<RecyclerView>(R.id.rvReading).apply { measure(0, 0); layout(0, 0, 1080, 100000) }
            .findViewById<TextView>(R.id.tvNextChapter)
        assertEquals("待更新", next.text.toString())
        next.performClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
