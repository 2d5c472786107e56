/*
 * The state a finished episode download leaves is written by hand: a work row, a chapter marked
 * read and a 2048-byte file. The media player shadow is told to accept only that file's path. The
 * test opens the downloaded-episodes list and clicks the first row, then starts
 * VideoDetailActivity from the intent that was captured. The player must reach the playing state
 * and show the chapter title.
 */
package com.solrelin.ui.download

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.solrelin.R
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.getResourceDir
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** A downloaded episode plays offline from its file, from the title's list of downloaded episodes. */
@RunWith(RobolectricTestRunner::class)
class DownloadedActivityTest {

    @Test
    fun aDownloadedEpisodePlaysFromItsFile() {
        login("13900000024")
        // what the download service leaves: the work, the finished episode and its file
        DBTool.instance.saveWork("小镇四季", 6, "", 1, 4, 1)
        DBTool.instance.saveChapter(Chapter(601, "第1集 春", "", "6", 1, listOf()))
        DBTool.instance.markChapterRead(601)
        // The file is named after chapter id 601 and sits in the directory from getResourceDir(4,
        // 6), the same pair the intent below passes as type and works_id.
        val file = File(getResourceDir(4, 6), "601").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        // the sandbox has no media: only that file plays, as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider { if (it == DataSource.toDataSource(file.path)) ShadowMediaPlayer.MediaInfo(1000, 0) else null }

        // works_id goes in as the string "6", while type is an Int.
        val intent = Intent(RuntimeEnvironment.getApplication(), DownloadedActivity::class.java)
            .putExtra("type", 4).putExtra("works_id", "6").putExtra("name", "小镇四季")
        val list = Robolectric.buildActivity(DownloadedActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rvDownloaded)
        // Rows are laid out by hand in a 1080x1920 box, so the view holder at position 0 exists
        // and can be clicked.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val player = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            .findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer
        // Preparing and starting playback run through posted tasks, so the test waits for the
        // playing state before it asserts.
        idleUntil { player.currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING }
        assertEquals("第1集 春", player.titleTextView.text.toString())
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
    }
}
