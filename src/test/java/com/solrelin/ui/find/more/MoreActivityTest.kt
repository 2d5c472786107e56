/*
 * Two routes into list screens are checked against the test server's data. openListByType opens
 * MoreActivity for block 11, and the test expects its titles in the server's order. A push payload
 * {"a":17} goes through PushRouter and opens VideoListActivity with three video names. In both
 * tests the started intent is taken from the shadow and used to build the next activity.
 */
package com.solrelin.ui.find.more

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.base.PushRouter
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.idleUntil
import com.solrelin.ui.find.videolist.VideoListActivity
import com.solrelin.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "more" of a recommend block lists the block's titles in its order; push 17 lists the video block 1010. */
@RunWith(RobolectricTestRunner::class)
class MoreActivityTest {

    @Test
    fun moreOfABlockListsItsTitles() {
        TestServer.server
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This only starts an intent. The next line takes it from the shadow and builds the screen
        // from it.
        AppUtils.openListByType("movie", home, "编辑推荐", 11)
        val more = Robolectric.buildActivity(MoreActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the list is out of the window while the loading view shows: looked up once the answer is in
        val rows = { (more.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }

        assertEquals("编辑推荐", more.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("星河少年", "雾城疑案", "雨后的约定", "机甲黎明"), rows().map { (it as MovieBaseInfoBean).name })
    }

    @Test
    fun push17ListsTheVideoBlock() {
        TestServer.server
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The payload is URL-encoded JSON with a single field, a = 17.
        PushRouter.handlePush(0, home, java.net.URLEncoder.encode("""{"a":17}""", "utf-8"), 0)
        val list = Robolectric.buildActivity(VideoListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // As in the first test, the list may be missing while loading, so a missing list or
        // adapter gives an empty list.
        val rows = { (list.findViewById<RecyclerView?>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        // The names must come back in this order.
        assertEquals(listOf("机甲黎明", "小镇日记", "晚风小站"), rows().map { (it as VideoListBean).name })
    }
}
