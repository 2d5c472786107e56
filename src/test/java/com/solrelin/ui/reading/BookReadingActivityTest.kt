package com.solrelin.ui.reading

import android.content.Intent
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookReadingActivityTest {

    /** Job 20: the detail page's novel chapter loads from the server; a guest's reading is kept on the phone. */
    @Test
    fun aNovelChapterOpensAndAGuestsReadIsKept() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), BookReadingActivity::class.java)
                .putExtra("chapter_id", 401).putExtra("novel_id", 4).putExtra("size", 3)
        val activity = Robolectric.buildActivity(BookReadingActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_toolbartitle)
        idleUntil { title.text.toString() == "第一章 山门" }

        assertEquals("第一章 山门", title.text.toString())
        val kept = DBTool.instance.queryLocalCollects(0, true, 0, 10).single()
        assertEquals(4, kept.pageWidth)
        assertEquals(401, kept.pageHeight)
    }

    /** A reader closed before any page was laid out saves no position, and reopening starts at 0. */
    @Test
    fun aProgressSavedWithoutAPageReadsAsZero() {
        DBTool.instance.saveProgress(4, null, 401)
        assertEquals(0, DBTool.instance.getProgress(4, 401))
    }
}
