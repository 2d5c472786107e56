package com.solrelin.base

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.idleUntil
import com.solrelin.ui.find.novellist.NovelListActivity
import com.solrelin.video.activity.MainVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/** PushRouter's codes as banners, menus and pushes send them. */
@RunWith(RobolectricTestRunner::class)
class PushRouterTest {

    private fun push(context: android.content.Context, json: String) = PushRouter.handlePush(0, context, URLEncoder.encode(json, "utf-8"))

    /** Push 30 goes through ARouter (its interceptor service registered) to the short-video player with the video's id. */
    @Test
    fun push30OpensTheShortVideoPlayer() {
        // Robolectric gives each test a new Application, while ARouter's statics keep the one it was first started with
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        push(RuntimeEnvironment.getApplication(), """{"a":30,"p":{"vid":"4"}}""")
        idleUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(MainVideoActivity::class.java.name, intent.component!!.className)
        assertEquals(4, intent.getIntExtra("id", 0))
    }

    /** A push whose p is missing, or lacks the number its code reads, opens nothing and shows the "unsupported" toast. */
    @Test
    fun pushWithoutItsParametersShowsTheToast() {
        val app = RuntimeEnvironment.getApplication()
        push(app, """{"a":1}""")
        push(app, """{"a":7,"p":{}}""")
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    /** The 小说 menu (push 11) opens the plain novel list, which lists the server's novels. */
    @Test
    fun push11ListsTheNovels() {
        TestServer.server
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        push(host, """{"a":11}""")
        val list = Robolectric.buildActivity(NovelListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (rows.adapter?.itemCount ?: 0) >= 2 }
        @Suppress("UNCHECKED_CAST")
        val novels = (rows.adapter as com.chad.library.adapter.base.BaseQuickAdapter<BaseNovelBean, *>).data.map { it.name }
        assertEquals(setOf("山海旧事", "第七号列车"), novels.toSet())
    }
}
