package com.solrelin.ui.me.myfollow

import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AuthorListAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 47: "my follows" lists the authors the logged-in user follows, as the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class AttentionActivityTest {

    @Test
    fun listsTheFollowedAuthors() {
        val me = login("13900000047")
        TestServer.server.store.follows(me.uid).apply { add(3); add(1) }
        val activity = Robolectric.buildActivity(AttentionActivity::class.java).setup().get()
        // the list is out of the window while the loading view shows: looked up once the answer is in
        val rows = { (activity.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as AuthorListAdapter?)?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("白川", "青木"), rows().map { it.name })
    }
}
