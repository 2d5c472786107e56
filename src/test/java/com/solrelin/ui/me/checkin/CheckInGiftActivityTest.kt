package com.solrelin.ui.me.checkin

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckInGiftActivityTest {

    /** Job 49: checking in pays the first day's gold once; a second check-in the same day pays nothing. */
    @Test
    fun checkInPaysTheDaysGoldOnce() {
        login("13900000049")
        val activity = Robolectric.buildActivity(CheckInGiftActivity::class.java).setup().get()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 7 }

        activity.findViewById<View>(R.id.tv_checkstatus).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tv_gold).text.toString() == "金币：5" }
        assertEquals(5, MediaApplication.getInstance()!!.userInfo!!.gold)

        activity.findViewById<View>(R.id.tv_checkstatus).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "今天已经签到过了" }
        assertEquals(5, TestServer.server.store.userByPhone("13900000049")!!.get("gold").asInt)
    }
}
