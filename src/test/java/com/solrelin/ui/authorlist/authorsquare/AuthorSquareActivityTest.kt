package com.solrelin.ui.authorlist.authorsquare

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AuthorSquareAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The author square lists the authors with their works; following one from its card is kept on the server. */
@RunWith(RobolectricTestRunner::class)
class AuthorSquareActivityTest {

    @Test
    fun theSquareListsTheAuthorsAndFollowsOne() {
        val me = login("13900000028")
        val activity = Robolectric.buildActivity(AuthorSquareActivity::class.java).setup().get()
        // the list is out of the window while the loading view shows: looked up once the answer is in
        val rows = { activity.findViewById<RecyclerView?>(R.id.recyclerview)?.takeIf { (it.adapter as AuthorSquareAdapter).data.isNotEmpty() } }
        idleUntil { rows() != null }
        val list = rows()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 1600)
        }
        val authors = (list.adapter as AuthorSquareAdapter).data
        assertEquals(setOf("青木", "南山", "白川"), authors.map { it.name }.toSet())
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(authors[0].name, card.findViewById<TextView>(R.id.user_name).text.toString())

        card.findViewById<View>(R.id.attention_follow).performClick()
        idleUntil { card.findViewById<TextView>(R.id.attention_follow).text == "已关注" }
        assertEquals(setOf(authors[0].id), TestServer.server.store.follows(me.uid))

        // a tap on a top work's picture opens that work
        card.findViewById<View>(R.id.iv_one).performClick()
        assertEquals(authors[0].top_three_movies[0].id, shadowOf(activity).nextStartedActivity.getIntExtra("movieid", 0))
    }
}
