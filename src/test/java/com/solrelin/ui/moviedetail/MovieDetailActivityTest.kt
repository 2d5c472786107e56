package com.solrelin.ui.moviedetail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.openedDetail
import com.solrelin.ui.dialog.AdmireDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MovieDetailActivityTest {

    @Test
    fun openedFromAListItShowsTheTitleAndChaptersTheServerSends() {
        TestServer.server
        val detail = openedDetail(1, 1, MovieDetailActivity::class.java)
        // the screen's own title, beside the fragment whose album rows reuse the id
        val screen = detail.findViewById<View>(R.id.fragment_container).parent as ViewGroup
        val name = (0 until screen.childCount).map { screen.getChildAt(it) }.first { it.id == R.id.tvMovieName } as TextView
        idleUntil { name.text.isNotEmpty() && detail.findViewById<RecyclerView>(R.id.recyclerview)?.adapter != null }

        assertEquals("星河少年", name.text.toString())
        assertEquals(3, detail.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        // the server's collect count as sent, not recounted for a title the guest hasn't collected
        assertEquals("60", detail.findViewById<TextView>(R.id.tvCollectNumber).text.toString())
        // The reward button loads the gift list, then the reward dialog opens with it
        detail.findViewById<View>(R.id.tvAdmireAuthor).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AdmireDialog }
        assertTrue(ShadowDialog.getLatestDialog() is AdmireDialog)
    }

    /** A title the server doesn't have (702) closes the screen with the server's message. */
    @Test
    fun aTitleTheServerDoesNotHaveClosesTheScreen() {
        TestServer.server
        val detail = openedDetail(999, 1, MovieDetailActivity::class.java)
        idleUntil { detail.isFinishing }
        assertTrue(detail.isFinishing)
        assertEquals("作品不存在", ShadowToast.getTextOfLatestToast())
    }
}
