package com.solrelin.ui.attauthorandmovies

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AttAuthorAndMAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.MainActivity
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new user gets all suggested authors picked, leaves one out; the follows are kept on the server and the app goes on. */
@RunWith(RobolectricTestRunner::class)
class AttAuthorAndMActivityTest {

    @Test
    fun thePickedAuthorsAreFollowed() {
        val me = login("13900000026")
        val activity = Robolectric.buildActivity(AttAuthorAndMActivity::class.java).setup().get()
        // the list is out of the window while the loading view shows: looked up once the answer is in
        val rows = { activity.findViewById<RecyclerView?>(R.id.recyclerview)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        idleUntil { rows() != null }
        val list = rows()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 1600)
        }
        val authors = (list.adapter as AttAuthorAndMAdapter).data.map { it.id }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cb_author).performClick()
        activity.findViewById<View>(R.id.gotomain).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(authors.drop(1).toSet(), TestServer.server.store.follows(me.uid))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
