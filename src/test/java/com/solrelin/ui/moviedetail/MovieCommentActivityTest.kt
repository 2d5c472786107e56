/*
 * Covers the comment list for title 1, reached two ways: opened directly with extras as a guest,
 * and through MovieDetailActivity's comment button as a logged-in reader. Comments are typed into
 * the latest SendCommentDialog and confirmed in the server store. The list is then reopened, so
 * the server's current data is laid out and rows can be tapped. The last test builds
 * SendCommentDialog alone on a bare activity to check its empty-input rule.
 */
package com.solrelin.ui.moviedetail

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.idleUntil
import com.solrelin.openedDetail
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MovieCommentActivityTest {

    /**
     * Without a login, the row count equals the store's comments on title 1 whose reply_id is 0.
     * Tapping the input area starts LoginActivity.
     */
    @Test
    fun theCommentListShowsTheTitlesCommentsAndWritingOneNeedsALogin() {
        TestServer.server
        // A plain Activity built only to serve as the Intent's context.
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

    /** From the title's page a reader comments and replies within the server's length rule; both are listed, a report counts once. */
    @Test
    fun aCommentAndAReplyAreKeptAndListedAndAReportCountsOnce() {
        login("13900000029")
        val detail = openedDetail(1, 1, MovieDetailActivity::class.java)
        idleUntil { detail.findViewById<RecyclerView>(R.id.recyclerview)?.adapter != null }
        val mine = "第一条探针评论，画面很棒"
        // Each call taps the detail's comment button and builds the comment activity from the
        // intent that tap started, so every call gives a fresh screen loaded from the server.
        val open = {
            detail.findViewById<View>(R.id.ivToComment).performClick()
            Robolectric.buildActivity(MovieCommentActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        }
        // the hot list as the server sends it, laid out
        val rows = {
            val rv = open().findViewById<RecyclerView>(R.id.recyclerview)
            idleUntil { (rv.adapter as CommentListAdapter).data.any { it.comments == mine } }
            rv.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        }
        // Types into the most recently shown dialog and taps send. It relies on the comment or
        // reply dialog being the latest one shown.
        val send = { text: String ->
            ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.et_content).setText(text) }.findViewById<View>(R.id.tv_send).performClick()
        }
        // Waits until the store holds a comment on title 1 with exactly this text.
        val stored = { text: String -> idleUntil { TestServer.server.store.comments(1).any { it.get("comments").asString == text } } }
        open().findViewById<View>(R.id.layoutInput).performClick()
        // Three characters is under the five-character minimum, so it is refused with the length
        // toast. The same dialog stays the latest, so the next send reuses it.
        send("太短了")
        assertEquals("字数不能小于5个字哈~", ShadowToast.getTextOfLatestToast())
        send(mine)
        stored(mine)
        var rv = rows()
        // Finds the new comment by its text each time, since its position depends on the hot order
        // the server returns.
        val at = { (rv.adapter as CommentListAdapter).data.indexOfFirst { it.comments == mine } }
        // Tapping tvReply on that row opens the reply dialog, which the next send fills.
        rv.findViewHolderForAdapterPosition(at())!!.itemView.findViewById<View>(R.id.tvReply).performClick()
        send("回复一下，同意你的看法")
        stored("回复一下，同意你的看法")
        rv = rows()
        // The reply appears in its parent comment's reply_list, not as a row of its own.
        assertEquals(listOf("回复一下，同意你的看法"), (rv.adapter as CommentListAdapter).data[at()].reply_list.map { it.comments })

        // 举报 in the row's menu: the server takes the first report, refuses the second
        repeat(2) {
            // Clicking the row opens its AlertDialog menu, and list position 3 is clicked. Only
            // the full text of the second refusal is asserted after the loop.
            rv.findViewHolderForAdapterPosition(at())!!.itemView.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
            idleUntil { ShadowToast.getTextOfLatestToast().startsWith(if (it == 0) "举报成功" else "你已经") }
        }
        assertEquals("你已经举报过这条评论了", ShadowToast.getTextOfLatestToast())
    }

    /** A reply from a comment notice (MCCActivity) has no length rule: an empty one is refused, any other is sent. */
    @Test
    fun aReplyWithoutLengthRuleIsSentUnlessEmpty() {
        // A bare host activity for the dialog, which is shown on its own with the listener
        // collecting whatever is sent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sent = ArrayList<String>()
        SendCommentDialog(host, "小明", false).apply {
            setListener(object : SendCommentDialog.OnSendListener { override fun onSend(content: String) { sent.add(content) } })
        }.show()
        val dialog = ShadowDialog.getLatestDialog()
        // Sending with nothing typed gives the empty-input toast. A single character is then
        // passed to onSend unchanged.
        dialog.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请先输入评论内容哦", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_content).setText("好")
        dialog.findViewById<View>(R.id.tv_send).performClick()
        assertEquals(listOf("好"), sent)
    }
}
