/*
 * Seeds the test server's reading history for a fresh login, opens HistoryActivity and reads the
 * HistoryAdapter found among the first tab's child fragments. One test checks the listed names.
 * The other goes into edit mode, selects all, unticks the first row and deletes, then checks that
 * the list and the store agree.
 */
package com.solrelin.ui.collect.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.HistoryAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The history page's first tab lists the comics the logged-in user read, as the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Test
    fun listsTheComicsTheUserRead() {
        val me = login("13900000033")
        // Keys are title ids, as the second test compares them with movie_id; titles 3 and 1 are
        // seeded.
        TestServer.server.store.history(me.uid).apply { put(3, 0); put(1, 0) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val history = HistoryTabFragment::class.java
        // Stays empty until a child fragment of the tab holds the list with its adapter.
        val rows = {
            activity.supportFragmentManager.fragments.first { history.isInstance(it) }.childFragmentManager.fragments
                .mapNotNull { (it.view?.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as? HistoryAdapter)?.data }.firstOrNull().orEmpty()
        }
        idleUntil { rows().isNotEmpty() }
        assertEquals(setOf("雾城疑案", "星河少年"), rows().map { it.name }.toSet())
    }

    /** Select-all, then one row unticked: the delete removes only the ticked row and the other stays listed. */
    @Test
    fun deletingAfterUntickingOneRowKeepsThatRow() {
        val me = login("13900000133")
        TestServer.server.store.history(me.uid).apply { put(3, 0); put(1, 0) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val tab = { activity.supportFragmentManager.fragments.first { it is HistoryTabFragment }.childFragmentManager.fragments
            .first { it.view?.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter is HistoryAdapter }.requireView() }
        val rows = { (tab().findViewById<RecyclerView>(R.id.recyclerview).adapter as HistoryAdapter).data }
        // runCatching absorbs the exceptions from first and requireView while the child fragments
        // are still being added.
        idleUntil { runCatching { rows().size == 2 }.getOrDefault(false) }
        // This click on iv_opera comes before the select-all and delete controls are used; the
        // idle that follows only drains the looper.
        activity.findViewById<View>(R.id.iv_opera).performClick()
        idleUntil { true }
        tab().findViewById<View>(R.id.llSelectAll).performClick()
        val list = tab().findViewById<RecyclerView>(R.id.recyclerview).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // After select-all, clicking row 0 toggles it off, so only row 1 stays ticked.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val kept = rows()[0].movie_id
        tab().findViewById<View>(R.id.ll_delete).performClick()
        // Waits for both the store and the adapter to drop one entry, since the list refreshes
        // after the server answers.
        idleUntil { TestServer.server.store.history(me.uid).size == 1 && rows().size < 2 }
        assertEquals(listOf(kept), rows().map { it.movie_id })
        assertEquals(setOf(kept), TestServer.server.store.history(me.uid).keys)
    }
}
