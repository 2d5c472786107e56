package com.solrelin.ui.me.myfollow

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AuthorListAdapter
import com.solrelin.data.entity.response.RequestMovieOffline
import com.solrelin.data.entity.response.RequestMovieOnline
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** "my follows" lists the authors the logged-in user follows, as the server keeps them. */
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

    /** My requests (push 28): of the two titles the seed user asked for, the online one is on the first tab, the waiting one on the second. */
    @Test
    fun myRequestsAreSplitIntoOnlineAndWaiting() {
        // asking here would change the request board other tests read: the seed user asked for 机甲黎明 and 夜行列车
        login("13800000001")
        val activity = Robolectric.buildActivity(MyFollowTabActivity::class.java).setup().get()
        fun rows(tab: Class<out Fragment>) = (activity.supportFragmentManager.fragments.first { tab.isInstance(it) }
                .view?.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty()
        idleUntil { rows(MyRequestMovieOnLineFragment::class.java).isNotEmpty() && rows(MyRequestMovieOfflineFragment::class.java).isNotEmpty() }

        assertEquals(listOf("机甲黎明"), rows(MyRequestMovieOnLineFragment::class.java).map { (it as RequestMovieOnline).name })
        assertEquals(listOf("夜行列车"), rows(MyRequestMovieOfflineFragment::class.java).map { (it as RequestMovieOffline).name })
    }
}
