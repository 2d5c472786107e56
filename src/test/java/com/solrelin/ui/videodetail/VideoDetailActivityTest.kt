/*
 * Opens the video detail screen in three ways: through openedDetail, through a push routed by
 * PushRouter, and through PushActivity. It checks playback, the paywall, collecting, downloading,
 * following and the end-of-title recommendation against the test server. Several tests change
 * server state for the logged-in user, such as collects and follows, and read it back from the
 * server's store. Each change is thus checked both on screen and on the server. The playback tests
 * make Robolectric's media player report a one-second duration, so episodes end within the time
 * the test idles.
 */
package com.solrelin.ui.videodetail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.MediaApplication
import com.solrelin.base.PushRouter
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.openedDetail
import com.solrelin.ui.collect.collectlist.CollectWrapperFragment
import com.solrelin.ui.collect.collectlist.VideoCollectFragment
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.download.DownloadCheckActivity
import com.solrelin.ui.download.DownloadList
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.push.PushActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {

    /** A video title plays its first free episode; the paid episode opens the paywall, unpaid. */
    @Test
    fun theFreeEpisodePlaysAndThePaidOneShowsThePaywall() {
        TestServer.server
        val detail = openedDetail(6, 4, VideoDetailActivity::class.java)
        val player = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        // The player's title is set once an episode is loaded, so a non-empty title marks the page
        // as ready.
        idleUntil { player.titleTextView.text.isNotEmpty() }

        assertEquals("第1集 春", player.titleTextView.text.toString())
        val episodes = detail.findViewById<RecyclerView>(R.id.rvChapters)
        // There are two episodes, and the second one is the paid episode tapped below.
        assertEquals(2, episodes.adapter!!.itemCount)
        // The local record kept for this title holds 601 in pageHeight.
        assertEquals(601, DBTool.instance.queryLocalCollects(2, true, 0, 10).single().pageHeight)

        // Position 1 is the second episode. Tapping it should raise the pay dialog rather than
        // start playback.
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is PayDialog }
        assertEquals("余额不足，请先充值", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHint).text.toString())
    }

    /** A title's page as push 1 opens it (mtp 4: the video page), once its detail has come. */
    private fun <T : Activity> open(mid: Int, mtp: Int, page: Class<T>): T {
        // A bare Activity hosts the push, so the intent it starts can be read from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The payload is JSON with a = 1 and mid and mtp given as strings, URL-encoded before
        // routing. For example, mid 7 and mtp 4 for the video page.
        PushRouter.handlePush(0, host, URLEncoder.encode("""{"a":1,"p":{"mid":"$mid","mtp":"$mtp"}}""", "utf-8"))
        val detail = Robolectric.buildActivity(page, shadowOf(host).nextStartedActivity).setup().get()
        // Finding tv_add, the author follow control, marks the detail as loaded.
        idleUntil { detail.findViewById<View>(R.id.tv_add) != null }
        return detail
    }

    /** On the video page: the player's collect button collects and uncollects (the bookshelf's 视频 tab follows), its download button offers the episodes. */
    @Test
    fun thePlayersCollectAndDownloadButtonsWork() {
        val me = login("13900000122")
        // A plain AppCompatActivity hosts the bookshelf fragment, so its 视频 tab can be read while
        // the detail pages change collections.
        val shelf = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment immediately, so it exists before the lookups below.
        shelf.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectWrapperFragment()).commitNow()
        // Returns a fragment together with every fragment nested under it, walking the child
        // managers recursively.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        // Finds the one VideoCollectFragment anywhere in the tree and lists the names it shows. An
        // adapter that is not set yet gives an empty list.
        val videos = { shelf.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<VideoCollectFragment>().single().getAdapter()?.data.orEmpty().map { it.name } }
        // Titles 7 and 6 are opened as video pages, so pages[0] and players[0] belong to title 7.
        val pages = listOf(7, 6).map { open(it, 4, VideoDetailActivity::class.java) }
        val players = pages.map { it.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer }
        idleUntil { players.all { it.titleTextView.text.isNotEmpty() } }
        // One tap on each player's collect button collects both titles.
        players.forEach { it.findViewById<View>(R.id.lb_mark).performClick() }
        idleUntil { videos().size == 2 }
        assertEquals(setOf(6, 7), TestServer.server.store.collects(me.uid))
        assertEquals(setOf("机甲黎明", "小镇日记"), videos().toSet())

        // A second tap on title 7's button uncollects it, so only title 6 remains, both in the
        // store and on the shelf.
        players[0].findViewById<View>(R.id.lb_mark).performClick()
        idleUntil { videos().size == 1 }
        assertEquals(setOf(6), TestServer.server.store.collects(me.uid))
        assertEquals(listOf("小镇日记"), videos())

        players[0].findViewById<View>(R.id.ivToDownload).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        idleUntil { shadowOf(pages[0]).peekNextStartedActivity() != null }
        val choice = shadowOf(pages[0]).nextStartedActivity
        assertEquals(DownloadCheckActivity::class.java.name, choice.component!!.className)
        // The intent carries title 7's episodes as a serialized DownloadList, in the order 701
        // then 702.
        assertEquals(listOf(701, 702), (choice.getSerializableExtra("data") as DownloadList).chapterList!!.map { it.chapter_id })
    }

    /** The author's follow control on the comic and the video detail follows, then unfollows, and says which. */
    @Test
    fun theAuthorIsFollowedAndUnfollowedFromTheDetail() {
        val me = login("13900000119")
        // Comic title 3 and video title 7 lead to the same followed id, 3. Each pass returns the
        // store to empty, so the second page also starts from 关注.
        for (page in listOf(open(3, 1, MovieDetailActivity::class.java), open(7, 4, VideoDetailActivity::class.java))) {
            val follow = page.findViewById<TextView>(R.id.tv_add)
            assertEquals("关注", follow.text.toString())
            follow.performClick()
            idleUntil { follow.text == "已关注" }
            assertEquals(setOf(3), TestServer.server.store.follows(me.uid))
            follow.performClick()
            idleUntil { follow.text == "关注" }
            assertEquals(emptySet<Int>(), TestServer.server.store.follows(me.uid))
        }
    }

    /** When a free title's last episode ends, its panel offers the first of the other videos the server recommends. */
    @Test
    fun theLastEpisodeEndsOnTheServersRecommendation() {
        TestServer.server
        // the sandbox has no media: each episode plays as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val detail = openedDetail(8, 4, VideoDetailActivity::class.java)
        val player = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        idleUntil { player.titleTextView.text.isNotEmpty() }
        // Plays the second episode, whose end is what brings up the recommendation panel.
        detail.findViewById<RecyclerView>(R.id.rvChapters).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Waits for both the new title and the playing state, so the one-second clip is running
        // before time moves on.
        idleUntil { player.titleTextView.text.toString() == "第2集 归港" && player.currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING }
        // Advancing the main looper by two seconds lets the one-second clip run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val name = player.findViewById<TextView>(R.id.tvRecommendName)
        idleUntil { name.text.isNotEmpty() }

        // the other videos, the one sharing a tag with this title first
        assertEquals("小镇日记", name.text.toString())
    }

    /** Back from full screen leaves the page playing on: when the episode ends, the next one follows. */
    @Test
    fun afterFullScreenTheNextEpisodeStillFollows() {
        TestServer.server
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val detail = openedDetail(8, 4, VideoDetailActivity::class.java)
        val videoPlayer = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        idleUntil { videoPlayer.titleTextView.text.isNotEmpty() && videoPlayer.currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING }
        // Enters full screen from the detail page. The back press below leaves full screen, and
        // playback must go on.
        videoPlayer.startWindowFullscreen(detail, true, true)
        detail.onBackPressed()
        // Two seconds take playback past the end of the first one-second episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { videoPlayer.titleTextView.text.toString() == "第2集 归港" }

        assertEquals("第2集 归港", videoPlayer.titleTextView.text.toString())
    }

    /** A tapped video push (mtp 4) opens the video page, which keeps the push as where the reader came from. */
    @Test
    fun aVideoPushIsKeptAsTheSource() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.server
        MediaApplication.initSdks(app)
        // cus_yy2c holds the same a/p payload that open builds, escaped as a string, for mid 8 and
        // mtp 4, next to push_id 14.
        val body = """{"cus_yy2c":"{\"a\":1,\"p\":{\"mid\":\"8\",\"mtp\":\"4\"}}","push_id":14}"""
        Robolectric.buildActivity(PushActivity::class.java, Intent(app, PushActivity::class.java).putExtra("body", body)).setup()
        // Running the main looper lets PushActivity act. The detail's intent is then read from the
        // application's shadow, not from the push activity's.
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val player = detail.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        idleUntil { player.titleTextView.text.isNotEmpty() }

        // The saved source may be null, which would fail this comparison. Its type must be push.
        assertEquals("push", DBTool.instance.getFromStr()?.type)
    }
}
