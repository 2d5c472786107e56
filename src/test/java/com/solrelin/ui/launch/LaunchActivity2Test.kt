/*
 * Drives the first-run guide screen against the test server. It waits for the guide's list of
 * titles and checks it against the server's store. It then picks a comic, confirms on the screen
 * and again in the dialog, and expects three results: the pick saved as a local collect, and a
 * reading screen opened on that title's first chapter. Every check after a tap waits through
 * idleUntil, because the screen's requests answer later.
 */
package com.solrelin.ui.launch

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.LaunchData
import com.solrelin.idleUntil
import com.solrelin.ui.play.playroll.PlayRollActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchActivity2Test {

    @Test
    fun theGuideShowsTheServersTitlesAndOpensTheOnePicked() {
        val store = TestServer.server.store
        val app = RuntimeEnvironment.getApplication()
        // The agreement is stored before setup(), because setup() runs the screen's creation and
        // the test needs the preference in place from the start.
        app.putSpValue("agree_protocol_key", true)
        val controller = Robolectric.buildActivity(LaunchActivity2::class.java, Intent(app, LaunchActivity2::class.java)).setup()
        val activity = controller.get()
        idleUntil { activity.adapter.data.isNotEmpty() }
        // Expected list: the store's titles ordered by hits, highest first, then cut to nine. With
        // twelve titles, only the top nine names are compared, in that order.
        val expected = store.movies().sortedByDescending { it["hits"].asInt }.take(9).map { it["name"].asString }
        assertEquals(expected, activity.adapter.data.map { (it as LaunchData).name })

        // indexOfFirst gives -1 when no title has movies_type 1, and the view-holder lookup below
        // would then fail.
        val comic = activity.adapter.data.indexOfFirst { (it as LaunchData).movies_type == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.rvMovie)
        // Measuring and laying out the list is what creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(comic)!!.itemView.performClick()
        activity.findViewById<TextView>(R.id.tvConfirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        // as on a phone, a finishing screen pauses, which ends the requests bound to its lifecycle
        if (activity.isFinishing) controller.pause().stop().destroy()
        val picked = activity.adapter.data[comic] as LaunchData
        // The saved collect's pageWidth carries the picked title's movie_id, and exactly one
        // collect is expected.
        assertEquals(listOf(picked.movie_id), DBTool.instance.queryAllLocalCollects().map { it.pageWidth })

        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayRollActivity::class.java.name, started.component!!.className)
        assertEquals(picked.movie_id, started.getIntExtra("movie_id", 0))
        // chapter_id must equal the id of the first entry in the title's chapters array on the
        // server.
        assertEquals(store.movie(picked.movie_id).getAsJsonArray("chapters")[0].asJsonObject["id"].asInt,
                started.getIntExtra("chapter_id", 0))
    }
}
