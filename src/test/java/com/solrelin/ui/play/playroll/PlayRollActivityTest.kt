/*
 * Opens the picture-roll reader and checks two chapters against the test server. Chapter 103 ends
 * on a pay dialog whose hint reports a low balance. Chapter 101 fills its list with that chapter's
 * pictures and leaves one local record behind. Each screen is brought up with setup() before the
 * checks wait for server data.
 */
package com.solrelin.ui.play.playroll

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.idleUntil
import com.solrelin.ui.dialog.PayDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayRollActivityTest {

    /**
     * Every launch carries an empty share_url and movie id 1, so only chapter_id differs between
     * the two screens. setup() takes the activity through create, start and resume before get()
     * returns it.
     */
    private fun open(chapterId: Int) = Robolectric.buildActivity(PlayRollActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlayRollActivity::class.java)
                    .putExtra("share_url", "").putExtra("chapter_id", chapterId).putExtra("movie_id", 1)).setup().get()

    /** The detail page's chapter shows its pictures in one column; the paid chapter opens the paywall, unpaid. */
    @Test
    fun aChapterShowsItsPicturesAndThePaidOneThePaywall() {
        // The bare read has no value of its own. It is kept for whatever accessing the server
        // property does, and it happens before the screen sends any request.
        TestServer.server
        val locked = open(103)
        // the last chapter also loads the title for its end page, behind a loading dialog of its own
        val pay = { ShadowDialog.getShownDialogs().lastOrNull { it is PayDialog } }
        // The pay dialog is searched for among all shown dialogs rather than taken as the latest
        // one, because another dialog may be shown after it. The lambda is evaluated again on each
        // check.
        idleUntil { pay() != null }
        assertEquals("星河少年  第3话 风暴", locked.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("余额不足，请先充值", pay()!!.findViewById<TextView>(R.id.tvHint).text.toString())

        val pictures = open(101).findViewById<RecyclerView>(R.id.recyclerview).adapter as BaseQuickAdapter<*, *>
        idleUntil { pictures.data.size >= 3 }
        // Only the first three entries are compared, and each of them must belong to chapter 101.
        assertEquals(listOf(101, 101, 101), pictures.data.take(3).map { (it as ChapterPicListBean).chapter_id })
        // Exactly one record comes back from this query. Its pageWidth is 1, the movie_id that the
        // intent passed.
        assertEquals(1, DBTool.instance.queryLocalCollects(1, true, 0, 10).single().pageWidth)
    }
}
