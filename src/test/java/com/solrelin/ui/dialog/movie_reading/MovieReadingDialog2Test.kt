package com.solrelin.ui.dialog.movie_reading

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 21: a guest reads a title's first chapter in the quick-read dialog; the read is kept on the phone. */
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
}
