/*
 * A saved work row and its resource directory are set up first. The offline library screen is then
 * expected to list that work with its name and cacheNum.
 */
package com.solrelin.ui.download

import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.MovieDownloadAdapter
import com.solrelin.data.db.DBTool
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.util.getResourceDir
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The offline library lists the user's downloaded comics with what is kept of them. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerActivityTest {

    @Test
    fun listsTheDownloadedComics() {
        login("13900000039")
        DBTool.instance.saveWork("星河少年", 1, "", 2, 1, 1)
        // The directory from getResourceDir(1, 1) is created on disk, next to the database row.
        File(getResourceDir(1, 1).toString()).mkdirs()

        val activity = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        // The list may not be in the view tree while the loading view shows. Each null falls back
        // to an empty list, so the lambda can be polled.
        val rows = { (activity.findViewById<RecyclerView?>(R.id.rvDownload)?.adapter as MovieDownloadAdapter?)?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("星河少年" to "2"), rows().map { it.name to it.cacheNum })
    }
}
