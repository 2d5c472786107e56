/*
 * Covers check-in against the test server. The first test checks in once and expects 5 gold on the
 * screen, in the app's user and in the store. A second tap the same day gives a toast and leaves
 * the store at 5. The second test shows that the me page's icon and task card, and the recommend
 * page's daily dialog, each start the check-in screen, and that checking in relabels the dialog's
 * button. waitUntil runs the main looper and sleeps between tries, for up to 200 rounds.
 */
package com.solrelin.ui.me.checkin

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.ui.find.recommend.RecommendFragment
import com.solrelin.ui.me.MeFragment2
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckInGiftActivityTest {

    /** Checking in pays the first day's gold once; a second check-in the same day pays nothing. */
    @Test
    fun checkInPaysTheDaysGoldOnce() {
        login("13900000049")
        val activity = Robolectric.buildActivity(CheckInGiftActivity::class.java).setup().get()
        // Seven rows, one per day, show that the check-in data has loaded.
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 7 }

        activity.findViewById<View>(R.id.tv_checkstatus).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tv_gold).text.toString() == "金币：5" }
        // The app-wide user object must carry the new gold as well, not only the label.
        assertEquals(5, MediaApplication.getInstance()!!.userInfo!!.gold)

        activity.findViewById<View>(R.id.tv_checkstatus).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "今天已经签到过了" }
        // The store still holds 5, so the second tap paid nothing.
        assertEquals(5, TestServer.server.store.userByPhone("13900000049")!!.get("gold").asInt)
    }

    /** From its starts: the me page's check-in icon and task card and the daily picture open the check-in screen; a check-in marks the picture. */
    @Test
    fun theMePageAndTheDailyPictureOpenCheckIn() {
        login("13900000149")
        val me = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        me.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment2()).commitNow()
        // Both the task text and the user name must be filled in, which shows the me page's
        // requests have answered before the taps.
        waitUntil { me.findViewById<TextView>(R.id.tvTask).text.isNotEmpty() && me.findViewById<TextView>(R.id.tvUsername).text.startsWith("用户") }
        for (entry in listOf(R.id.ivCheckDate, R.id.rlTask)) {
            me.findViewById<View>(entry).performClick()
            // nextStartedActivity consumes the recorded intent, so each pass of the loop sees only
            // the intent from its own tap.
            assertEquals(CheckInGiftActivity::class.java.name, shadowOf(me).nextStartedActivity?.component?.className)
        }

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, RecommendFragment.create()).commitNow()
        // The recommend page shows its daily picture in a dialog, and the test waits for that
        // dialog's check-in button.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_checkin) != null }
        val sign = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_checkin)
        assertEquals("签到", sign.text.toString())
        sign.performClick()
        // The check-in screen is built from the very intent that the dialog's tap recorded.
        val checkIn = Robolectric.buildActivity(CheckInGiftActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { checkIn.findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 7 }
        checkIn.findViewById<View>(R.id.tv_checkstatus).performClick()
        // The same button view, kept from before, must turn to "已签到" once the check-in is done.
        waitUntil { sign.text.toString() == "已签到" }
    }
}
