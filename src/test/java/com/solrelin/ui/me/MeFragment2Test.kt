package com.solrelin.ui.me

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.data.entity.request.ChapterRequest
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeFragment2Test {

    /** The me tab shows the logged-in user and the gold the server holds for them. */
    @Test
    fun showsTheUserAndTheirGold() {
        val user = login("13900000044")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment2()).commitNow()

        waitUntil { activity.findViewById<TextView>(R.id.tvUsername).text.toString() == "用户0044" }
        assertEquals("ID：${user.uid}", activity.findViewById<TextView>(R.id.tvUserId).text.toString())
        waitUntil { activity.findViewById<TextView>(R.id.tvGold).text.toString() == "0 金币" }
    }

    /** A pager may mark the me tab visible before its view exists; a guest's tab then opens as usual. */
    @Test
    fun aGuestTabMarkedVisibleBeforeItsViewOpens() {
        MediaApplication.getInstance()!!.userInfo = UserInfo()
        val fragment = MeFragment2().apply { userVisibleHint = true }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivEmpty).visibility)
    }

    /** The reading time the server counts from the chapters the user opened, and the seed's me-page banner. */
    @Test
    fun showsTheReadingTimeAndTheBanner() {
        login("13900000144")
        // two free chapters of 星河少年: 3 and 2 pictures, 30 s each
        for (chapter in listOf("101", "102")) {
            RetrofitApi.instance.getApiService(2).getPicList(ChapterRequest().apply { movies_id = "1"; chapter_id = chapter }).blockingFirst()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment2()).commitNow()

        waitUntil { activity.findViewById<TextView>(R.id.tvTotalReadTime).text.toString() == "2" }
        assertEquals("min", activity.findViewById<TextView>(R.id.tvTotalTimeUnit).text.toString())
        assertEquals("2", activity.findViewById<TextView>(R.id.tvTodayReadTime).text.toString())
        val banner = activity.findViewById<ImageView>(R.id.ivMeAd)
        waitUntil { banner.hasOnClickListeners() }
        banner.performClick()
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra("movieid", 0))
    }
}
