/*
 * Runs the upload service for a logged-in user who holds two local records, then waits until the
 * local table is empty. The record without isRead must end up among the account's collects. The
 * read one must end up in its history, with title 5 mapped to 501.
 */
package com.solrelin.ui.me.login

import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** After a login, what the guest collected and read on the phone moves to the account and leaves the phone. */
@RunWith(RobolectricTestRunner::class)
class UploadLocalServiceTest {

    @Test
    fun guestCollectsAndHistoryMoveToTheAccount() {
        val me = login("13900000042")
        DBTool.instance.saveLocalCollect(ChapterInfo2().apply { pageWidth = 2 })
        DBTool.instance.saveLocalCollect(ChapterInfo2().apply { pageWidth = 5; pageHeight = 501; isRead = true })

        // The service is created, then started once with flags 0 and start id 1.
        Robolectric.buildService(UploadLocalService::class.java).create().startCommand(0, 1)
        idleUntil { DBTool.instance.queryAllLocalCollects().isEmpty() }

        val store = TestServer.server.store
        // The unread record's pageWidth, 2, is the title id that must now be collected.
        assertTrue(store.collects(me.uid).contains(2))
        assertEquals(501, store.history(me.uid)[5])
        assertTrue(DBTool.instance.queryAllLocalCollects().isEmpty())
    }
}
