/*
 * Opens MovieStarActivity with a bare intent and waits for its list to fill. It then measures and
 * lays out the RecyclerView at 1080 by 1920, so position 0 has a view holder. The first row's name
 * and count are checked. Its click is caught as the next started activity, and that intent's "id"
 * extra must be the list's album id.
 */
package com.solrelin.ui.moviestarlist

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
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
class MovieStarActivityTest {

    /** The title lists (push 19) show the server's lists with their counts; one opens its album page. */
    @Test
    fun theListsShowAndOneOpensItsAlbum() {
        TestServer.server
        val activity = Robolectric.buildActivity(MovieStarActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), MovieStarActivity::class.java)).setup().get()
        val lists = activity.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (lists.adapter?.itemCount ?: 0) > 0 }
        // Robolectric does not lay out the list by itself. Without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null.
        lists.measure(0, 0)
        lists.layout(0, 0, 1080, 1920)

        val first = lists.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("编辑推荐", first.findViewById<TextView>(R.id.tv_starname).text.toString())
        assertEquals("共4部影片", first.findViewById<TextView>(R.id.tv_movienum).text.toString())
        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(11, opened.getIntExtra("id", 0))
    }
}
