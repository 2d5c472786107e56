package com.solrelin.ui.collect.history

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

/** Job 33: the history page's first tab lists the comics the logged-in user read, as the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Test
    fun listsTheComicsTheUserRead() {
        val me = login("13900000033")
        TestServer.server.store.history(me.uid).apply { put(3, 0); put(1, 0) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val history = HistoryTabFragment::class.java
        val rows = {
            activity.supportFragmentManager.fragments.first { history.isInstance(it) }.childFragmentManager.fragments
                .mapNotNull { (it.view?.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as? HistoryAdapter)?.data }.firstOrNull().orEmpty()
        }
        idleUntil { rows().isNotEmpty() }
        assertEquals(setOf("雾城疑案", "星河少年"), rows().map { it.name }.toSet())
    }
}
