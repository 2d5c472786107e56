/*
 * Checks my messages against the test server. One test adds a reply to the user's comment and
 * expects an unread badge of one, which is gone after "全部已读". The other test reads the notice rows
 * and opens the notification list from the first row. commentBadge lays the list out on each call,
 * because the badge sits in the list's header row.
 */
package com.solrelin.ui.me.mymessage

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.response.NotificationListBean
import com.solrelin.idleUntil
import com.solrelin.ui.me.message.notificationdetail.NotiListActivity
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import su.levenetc.android.badgeview.BadgeView

@RunWith(RobolectricTestRunner::class)
class MyMessageActivityTest {

    /** A reply to the user's comment counts as unread in my messages until "全部已读". */
    @Test
    fun replyIsUnreadUntilAllRead() {
        val me = login("13900000048")
        val store = TestServer.server.store
        // The comment goes on the first title in the store.
        val movieId = store.movies()[0].get("id").asInt
        val mine = store.addComment(movieId, me.uid, 0, "这一话真好看")
        // User 1002 replies, with the user's comment id as the parent, so the reply counts for the
        // logged-in user.
        store.addComment(movieId, "1002", mine.get("id").asInt, "同感")

        val activity = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        // The badge shows the count with a space on each side, so " 1 " means one unread reply.
        waitUntil { commentBadge(activity)?.text?.toString() == " 1 " }
        activity.findViewById<TextView>(R.id.tv_opera).performClick()
        // The toast confirms that the mark-all-read request succeeded.
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }

        // A new screen reads the count again, and with nothing unread the badge is hidden.
        val again = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        waitUntil { commentBadge(again)?.visibility == View.GONE }
    }

    /** My messages' rows (notifications, push log, editor's picks) come from the store; the notification row opens the user's notifications. */
    @Test
    fun noticeRowsOpenTheirLists() {
        login("13800000001") // the seed user asked for 机甲黎明 (online) and 夜行列车 (waiting)
        val activity = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        // A badge present means the screen's list and its header row exist.
        waitUntil { commentBadge(activity) != null }
        val rows = activity.findViewById<LinearLayout>(R.id.ll_noti)
        // Returns the subtitle of row n in the notice block.
        val text = { row: Int -> rows.getChildAt(row).findViewById<TextView>(R.id.tv_subtitle).text.toString() }
        assertEquals(listOf("你求的《机甲黎明》已上线，快去看看吧", "《机甲黎明》今日开播"), listOf(text(0), text(1)))

        rows.getChildAt(0).performClick()
        // The notification list is built from the intent that the row's tap recorded.
        val list = Robolectric.buildActivity(NotiListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val notices = { (list.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty() }
        idleUntil { notices().isNotEmpty() }
        assertEquals(listOf("你求的《机甲黎明》已上线，快去看看吧"), notices().map { (it as NotificationListBean).content })
    }

    /** The list's header holds the badge; the list is laid out so that its header row exists. */
    private fun commentBadge(activity: MyMessageActivity): BadgeView? {
        // Measure and layout create the header row, and without them findViewById finds no badge.
        activity.findViewById<RecyclerView?>(R.id.recyclerview)?.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        return activity.findViewById(R.id.bv_comment)
    }
}
