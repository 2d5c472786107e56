package com.solrelin.ui.me.mymessage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import su.levenetc.android.badgeview.BadgeView

@RunWith(RobolectricTestRunner::class)
class MyMessageActivityTest {

    /** Job 48: a reply to the user's comment counts as unread in my messages until "全部已读". */
    @Test
    fun replyIsUnreadUntilAllRead() {
        val me = login("13900000048")
        val store = TestServer.server.store
        val movieId = store.movies()[0].get("id").asInt
        val mine = store.addComment(movieId, me.uid, 0, "这一话真好看")
        store.addComment(movieId, "1002", mine.get("id").asInt, "同感")

        val activity = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        waitUntil { commentBadge(activity)?.text?.toString() == " 1 " }
        activity.findViewById<TextView>(R.id.tv_opera).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }

        val again = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        waitUntil { commentBadge(again)?.visibility == View.GONE }
    }

    /** The list's header holds the badge; the list is laid out so that its header row exists. */
    private fun commentBadge(activity: MyMessageActivity): BadgeView? {
        activity.findViewById<RecyclerView?>(R.id.recyclerview)?.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        return activity.findViewById(R.id.bv_comment)
    }
}
