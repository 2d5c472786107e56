/*
 * Writes a note from the note screen and follows it into the server store and into the my-notes
 * list, where it is deleted again. A second test sends a note of spaces and expects the server's
 * refusal as a toast. Each test logs in its own seed phone, so their notes are kept apart in the
 * store. All waits go through idleUntil, because the screens' requests answer later.
 */
package com.solrelin.ui.makenote

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.NoteAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.mynote.MyNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A reader writes a note on a title while reading; it is listed in my notes and can be deleted there. */
@RunWith(RobolectricTestRunner::class)
class MakeNoteActivityTest {

    @Test
    fun aNoteIsMadeListedAndDeleted() {
        val me = login("13900000050")
        // as the reading screen opens it: the title and type 1 (write)
        val intent = Intent(RuntimeEnvironment.getApplication(), MakeNoteActivity::class.java).putExtra("movie_id", 2).putExtra("type", 1)
        val make = Robolectric.buildActivity(MakeNoteActivity::class.java, intent).setup().get()
        // The title's name appearing shows that the screen's loading request has answered, so
        // typing starts only after that.
        idleUntil { make.findViewById<TextView>(R.id.tvMovieName).text == "雨后的约定" }
        make.findViewById<EditText>(R.id.etNote).setText("雨夜那一话画得真好")
        make.findViewById<View>(R.id.tv_makemynote).performClick()
        // The note is taken once the note-operations row shows and the input is disabled.
        idleUntil { make.findViewById<View>(R.id.ll_operanote).visibility == View.VISIBLE && !make.findViewById<View>(R.id.etNote).isEnabled }
        // The store keeps each user's notes keyed by title id, and key 2 is the title opened
        // above.
        assertEquals("雨夜那一话画得真好", TestServer.server.store.notes(me.uid)[2]!!.get("content").asString)

        val mine = Robolectric.buildActivity(MyNoteActivity::class.java).setup().get()
        // The list may not be in the window yet, so this looks it up on each call and returns it
        // only once its adapter holds data.
        val list = { mine.findViewById<RecyclerView?>(R.id.recyclerview)?.takeIf { (it.adapter as NoteAdapter).data.isNotEmpty() } }
        idleUntil { list() != null }
        val rows = list()!!
        // Each call lays the list out again at 480×800 and returns the first row's view fresh,
        // because the rows are bound again in delete mode and an earlier view can be stale.
        val row = {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 480, 800)
            rows.findViewHolderForAdapterPosition(0)!!.itemView
        }
        assertEquals("雨后的约定", row().findViewById<TextView>(R.id.tv_name).text.toString())

        // delete mode (the rows are bound again), pick the note, delete
        mine.findViewById<View>(R.id.iv_opera).performClick()
        // In delete mode, a tap on the row selects its note for deletion.
        row().performClick()
        mine.findViewById<View>(R.id.ll_delete).performClick()
        idleUntil { mine.mAdapter!!.data.isEmpty() }
        // The store must be empty as well, not only the list on screen.
        assertTrue(TestServer.server.store.notes(me.uid).isEmpty())
    }

    /** A note the server refuses (only spaces) is not kept, and the reader is told why. */
    @Test
    fun aRefusedNoteShowsTheServersReason() {
        login("13900000051")
        val intent = Intent(RuntimeEnvironment.getApplication(), MakeNoteActivity::class.java).putExtra("movie_id", 2).putExtra("type", 1)
        val make = Robolectric.buildActivity(MakeNoteActivity::class.java, intent).setup().get()
        idleUntil { make.findViewById<TextView>(R.id.tvMovieName).text == "雨后的约定" }
        // Spaces only, so the server refuses the note and sends back its reason.
        make.findViewById<EditText>(R.id.etNote).setText("     ")
        make.findViewById<View>(R.id.tv_makemynote).performClick()
        // Waits for any toast, then checks that its text is the server's reason.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入观影笔记内容", ShadowToast.getTextOfLatestToast())
    }
}
