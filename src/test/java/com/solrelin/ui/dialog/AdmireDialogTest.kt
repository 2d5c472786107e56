package com.solrelin.ui.dialog

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieCommentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 30: from a title's comments a reader rewards it with the first gift; the gift's gold leaves the reader's account. */
@RunWith(RobolectricTestRunner::class)
class AdmireDialogTest {

    @Test
    fun aRewardSpendsTheGiftsGold() {
        val me = login("13900000030")
        TestServer.server.store.userByUid(me.uid)!!.addProperty("gold", 100)
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieCommentActivity::class.java)
            .putExtra("movie_id", 4).putExtra("count", "1").putExtra("show_admire", true)
        val activity = Robolectric.buildActivity(MovieCommentActivity::class.java, intent).setup().get()
        // the reward button sits in the list's header, which arrives with the reward count
        val rewardNow = {
            activity.findViewById<RecyclerView?>(R.id.recyclerview)?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                layout(0, 0, 480, 800)
            }
            activity.findViewById<View?>(R.id.tv_admirenow)
        }
        idleUntil { rewardNow() != null }
        rewardNow()!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AdmireDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_admire).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast())
        assertEquals(90, TestServer.server.store.userByUid(me.uid)!!.get("gold").asInt)
    }
}
