package com.solrelin.ui.download

import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.util.getDownloadRoot
import com.solrelin.util.getResourceDir
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The chapters queued for offline reading are fetched by the download service and kept on the device. */
@RunWith(RobolectricTestRunner::class)
class DownloadingActivityTest {

    /** Starts the download page with the chapters to fetch, the download service bound to it. */
    private fun download(info: DownloadProgress): DownloadingActivity {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadingServiceV2::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadingServiceV2::class.java), service.onBind(Intent()))
        return Robolectric.buildActivity(DownloadingActivity::class.java, Intent(app, DownloadingActivity::class.java).putExtra("info", info)).setup().get()
    }

    private val cover = TestServer.server.baseUrl().substringBefore("/api/") + "/img/4a90e2.png"

    @Test
    fun theQueuedChaptersAreKept() {
        login("13900000038")
        download(DownloadProgress("1", "101,102", "星河少年", cover = cover, type = 1))
        idleUntil { DBTool.instance.queryWorks(true, -1).any { it.worksId == 1 } }

        assertEquals(listOf(1), DBTool.instance.queryWorks(true, -1).map { it.worksId })
        assertEquals(listOf("10101.png", "10102.png", "10103.png"), File(getResourceDir(movieId = 1), "101").list()!!.sorted())
    }

    /** A queued episode is fetched from the source_url the server gives it and kept for the offline video tab. */
    @Test
    fun theQueuedEpisodeIsKept() {
        login("13900000381")
        download(DownloadProgress("8", "801", "晚风小站", cover = cover, type = 4))
        idleUntil { DBTool.instance.queryWorks(true, 4).any { it.worksId == 8 } }

        assertEquals(listOf("晚风小站"), DBTool.instance.queryWorks(true, 4).filter { it.worksId == 8 }.map { it.worksName })
        assertEquals("placeholder breeze1.mp4", File(getResourceDir(4, 8), "801").readText().trimEnd('\u0000'))
    }

    /** A work left unfinished with none of its chapters still queued is listed again when the service restarts. */
    @Test
    fun aWorkWithNothingLeftQueuedIsListedOnRestart() {
        login("13900000382")
        DBTool.instance.saveWork("星河少年", 1, cover, 2, 1)
        File(getDownloadRoot()).mkdirs()
        val rows = download(DownloadProgress()).findViewById<RecyclerView>(R.id.rvDownloading)
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("星河少年", "2/2"), listOf(R.id.tvTitle, R.id.tvProgress).map { row.findViewById<TextView>(it).text.toString() })
    }
}
