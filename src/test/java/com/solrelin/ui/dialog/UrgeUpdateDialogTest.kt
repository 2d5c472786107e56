/*
 * A logged-in user opens a title's detail page, urges an update and confirms the dialog. The test
 * then checks both the toast and the server's store, which must list the user's uid under
 * urged_by.
 */
package com.solrelin.ui.dialog

import android.view.View
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.openedDetail
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** On a title that goes on, a logged-in reader urges an update; the server counts the reader once. */
@RunWith(RobolectricTestRunner::class)
class UrgeUpdateDialogTest {

    @Test
    fun urgingFromTheDetailPageIsKeptByTheServer() {
        val me = login("13900000062")
        val detail = openedDetail(1, 1, MovieDetailActivity::class.java)
        // The detail page builds its content only after the server answers, so the urge button is
        // looked up once the container exists.
        idleUntil { detail.findViewById<View>(R.id.fragment_container) != null }

        detail.findViewById<View>(R.id.tvUrgeUpdate).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        // The confirmation travels to the server and back before any toast appears.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("催更成功", ShadowToast.getTextOfLatestToast())
        assertTrue(TestServer.server.store.movie(1).getAsJsonArray("urged_by").any { it.asString == me.uid })
    }
}
