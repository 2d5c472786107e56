/*
 * Checks the author page against the test server. One test is a plain load that fills the title.
 * The other is a logged-in run through the works tab, the private message dialog, the follow
 * button and the fans list. Each step polls with idleUntil on a view or adapter state, then
 * compares the result with the shown text or the server's store.
 */
package com.solrelin.ui.authorpage

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AttAuthorAdapter
import com.solrelin.adapter.AuthorMovieAdapter
import com.solrelin.adapter.FansListAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.authorpage.movieandstate.MovieStateFragment
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.fanslist.FansListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthorInfoActivityTest {

    @Test
    fun theAuthorPageShowsTheAuthorTheServerSends() {
        // Referenced only to initialise the shared test server before the page requests author 1.
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorInfoActivity::class.java).putExtra("id", 1)
        val activity = Robolectric.buildActivity(AuthorInfoActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("青木", title.text.toString())
    }

    /** Push 22: the works tab, a private message (an empty one refused), and a follow that brings related authors and a fan. */
    @Test
    fun worksPrivateMessageAndFollow() {
        login("13900000027")
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorInfoActivity::class.java).putExtra("id", 2)
        val activity = Robolectric.buildActivity(AuthorInfoActivity::class.java, intent).setup().get()
        // The works list sits two fragments deep, in the first child of MovieStateFragment. The
        // lambda returns an empty list while any link of that chain is missing, so it can be
        // polled.
        val works = { (activity.supportFragmentManager.fragments.filterIsInstance<MovieStateFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull()?.view?.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as AuthorMovieAdapter?)?.data.orEmpty() }
        idleUntil { works().size == 2 }
        assertEquals(setOf("山海旧事", "第七号列车"), works().map { it.name }.toSet())

        activity.findViewById<View>(R.id.llChat).performClick()
        val chat = ShadowDialog.getLatestDialog()
        // Sending with the content still empty must be refused with a toast instead of a request.
        chat.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请输入私信内容...", ShadowToast.getTextOfLatestToast())
        chat.findViewById<EditText>(R.id.et_content).setText("想看续集")
        chat.findViewById<View>(R.id.tv_send).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "私信发送成功" }
        // The store keeps an array of messages per author, and its last entry is the one just
        // sent.
        assertEquals("想看续集", TestServer.server.store.author(2).getAsJsonArray("messages").last().asJsonObject.get("content").asString)

        // Following fills the related-authors list, whose order is asserted exactly as the server
        // gives it.
        activity.findViewById<View>(R.id.tvToAttention).performClick()
        val related = { (activity.findViewById<RecyclerView>(R.id.rvAuthorList).adapter as AttAuthorAdapter).data }
        idleUntil { related().isNotEmpty() }
        assertEquals(listOf("白川", "青木"), related().map { it.title })
        // The fans list of author 2 is built on its own, and the logged-in user's nickname must be
        // among its rows once the follow is kept.
        val fans = Robolectric.buildActivity(FansListActivity::class.java, Intent(activity, FansListActivity::class.java).putExtra("id", 2)).setup().get()
        val names = { (fans.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as FansListAdapter?)?.data.orEmpty().map { it.nick_name } }
        idleUntil { "用户0027" in names() }
        assertTrue("用户0027" in names())
    }
}
