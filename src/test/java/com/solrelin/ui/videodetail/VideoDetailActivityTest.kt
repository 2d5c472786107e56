package com.solrelin.ui.videodetail

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {

    /** Job 22: a video title plays its first free episode; the paid episode opens the paywall, unpaid. */
    @Test
    fun theFreeEpisodePlaysAndThePaidOneShowsThePaywall() {
        TestServer.server
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.openDetail(list, 6, 4)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val player = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        idleUntil { player.titleTextView.text.isNotEmpty() }

        assertEquals("第1集 春", player.titleTextView.text.toString())
        val episodes = detail.findViewById<RecyclerView>(R.id.rvChapters)
        assertEquals(2, episodes.adapter!!.itemCount)
        assertEquals(601, DBTool.instance.queryLocalCollects(2, true, 0, 10).single().pageHeight)

        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is PayDialog }
        assertEquals("余额不足，请先充值", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHint).text.toString())
    }
}
