package com.solrelin.ui.videodetail

import android.app.Activity
import android.os.Looper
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
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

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

    /** Job 22: when a free title's last episode ends, its panel offers the first of the other videos the server recommends. */
    @Test
    fun theLastEpisodeEndsOnTheServersRecommendation() {
        TestServer.server
        // the sandbox has no media: each episode plays as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.openDetail(list, 8, 4)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val player = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        idleUntil { player.titleTextView.text.isNotEmpty() }
        detail.findViewById<RecyclerView>(R.id.rvChapters).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { player.titleTextView.text.toString() == "第2集 归港" && player.currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val name = player.findViewById<TextView>(R.id.tvRecommendName)
        idleUntil { name.text.isNotEmpty() }

        // the other videos, the one sharing a tag with this title first
        assertEquals("小镇日记", name.text.toString())
    }
}
