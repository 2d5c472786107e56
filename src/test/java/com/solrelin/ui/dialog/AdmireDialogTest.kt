package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.AdmireRankingAdapter
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.ui.moviedetail.admireranking.AdmireRankingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** From a title's comments a reader rewards it with the first gift; the gift's gold leaves the reader's account. */
@RunWith(RobolectricTestRunner::class)
class AdmireDialogTest {

    /** A title's reward dialog, opened from the reward button in its comments' header. */
    private fun rewardDialog(movieId: Int): Dialog {
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieCommentActivity::class.java)
            .putExtra("movie_id", movieId).putExtra("count", "1").putExtra("show_admire", true)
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
        idleUntil { ShadowDialog.getLatestDialog() is AdmireDialog && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aRewardSpendsTheGiftsGold() {
        val me = login("13900000030")
        TestServer.server.store.userByUid(me.uid)!!.addProperty("gold", 100)
        rewardDialog(4).findViewById<View>(R.id.tv_admire).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast())
        assertEquals(90, TestServer.server.store.userByUid(me.uid)!!.get("gold").asInt)
    }

    /** After two readers rewarded a title, its reward ranking lists them by the gold each gave. */
    @Test
    fun theRankingListsTheRewardersByTheGoldEachGave() {
        // the first reader gives the first gift (10 gold), the second the second gift (50 gold)
        val names = listOf(0, 1).map { gift ->
            val me = login("1390000030$gift")
            TestServer.server.store.userByUid(me.uid)!!.addProperty("gold", 100)
            val dialog = rewardDialog(5)
            val gifts = dialog.findViewById<RecyclerView>(R.id.recyclerview).apply { measure(0, 0); layout(0, 0, 1080, 400) }
            gifts.findViewHolderForAdapterPosition(gift)!!.itemView.performClick()
            dialog.findViewById<View>(R.id.tv_admire).performClick()
            idleUntil { !dialog.isShowing }
            me.name
        }
        rewardDialog(5).findViewById<View>(R.id.tv_rankinglist).performClick()
        val ranking = Robolectric.buildActivity(AdmireRankingActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rows = { (ranking.findViewById<RecyclerView>(R.id.recyclerview).adapter as AdmireRankingAdapter).data }
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf(names[1] to "50", names[0] to "10"), rows().map { it.nick_name to it.gold })
    }
}
