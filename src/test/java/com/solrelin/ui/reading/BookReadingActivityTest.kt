package com.solrelin.ui.reading

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normelor.adapter.ChapterAdapter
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookReadingActivityTest {

    /** The detail page's novel chapter loads from the server; a guest's reading is kept on the phone. */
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

        // the chapter list reversed before it has arrived shows the last chapter first
        activity.findViewById<View>(R.id.tv_chapter_list).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.iv_sort).performClick()
        val chapters = { (dialog.findViewById<RecyclerView>(R.id.rv_chapterlist).adapter as ChapterAdapter).data }
        idleUntil { chapters().isNotEmpty() }
        assertEquals(chapters().maxOf { it.sortrank }, chapters().first().sortrank)
    }

    /** A reader closed before any page was laid out saves no position, and reopening starts at 0. */
    @Test
    fun aProgressSavedWithoutAPageReadsAsZero() {
        DBTool.instance.saveProgress(4, null, 401)
        assertEquals(0, DBTool.instance.getProgress(4, 401))
    }
}
