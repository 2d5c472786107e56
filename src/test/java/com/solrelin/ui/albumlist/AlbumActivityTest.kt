/*
 * Opens the album list against the test server and waits for the adapter to fill. It then clicks
 * the first row and builds the detail activity from the intent the list started. The detail title
 * must match the first album's title, and a tap on the header intro must not throw.
 */
package com.solrelin.ui.albumlist

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.idleUntil
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    /** The album list (push 18) shows the server's albums; one opens its page with its name and titles. */
    @Test
    fun anAlbumFromTheListOpensItsPage() {
        // Referenced only so the shared test server is initialised before the activity sends its
        // request.
        TestServer.server
        val list = Robolectric.buildActivity(AlbumActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AlbumActivity::class.java)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        val albums = (rows.adapter as BaseQuickAdapter<*, *>).data.map { it as AlbumListResponse }
        assertEquals(6, albums.size)

        // Without a measure and layout pass the RecyclerView has created no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(AlbumDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val title = detail.findViewById<TextView>(R.id.tvTitle)
        idleUntil { title.text.isNotEmpty() }
        assertEquals(albums[0].title, title.text.toString())

        // the header's intro expands on a tap, though no expand listener was set on it
        val page = detail.findViewById<RecyclerView>(R.id.recyclerview).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Nothing is asserted after this click, so the test passes as long as the tap does not
        // throw.
        page.findViewById<View>(R.id.aboutText).performClick()
    }
}
