package com.solrelin.ui.moviedetail

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MovieCommentActivityTest {

    @Test
    fun theCommentListShowsTheTitlesCommentsAndWritingOneNeedsALogin() {
        TestServer.server
        val intent = android.content.Intent(Robolectric.buildActivity(Activity::class.java).get(), MovieCommentActivity::class.java)
                .putExtra("movie_id", 1).putExtra("count", "3").putExtra("show_admire", false)
        val activity = Robolectric.buildActivity(MovieCommentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Hot order: the most liked of the title's two top-level comments first; replies sit under their comment.
        assertEquals(listOf("画风太好看了！"), (list.adapter as CommentListAdapter).data.take(1).map { it.comments })
        val topLevel = TestServer.server.store.comments(1).count { it.get("reply_id").asInt == 0 }
        assertEquals(topLevel, (list.adapter as CommentListAdapter).data.size)

        activity.findViewById<View>(R.id.layoutInput).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
