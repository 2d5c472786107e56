package com.solrelin.ui.me

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solrelin.R
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeFragment2Test {

    /** Job 44: the me tab shows the logged-in user and the gold the server holds for them. */
    @Test
    fun showsTheUserAndTheirGold() {
        val user = login("13900000044")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment2()).commitNow()

        waitUntil { activity.findViewById<TextView>(R.id.tvUsername).text.toString() == "用户0044" }
        assertEquals("ID：${user.uid}", activity.findViewById<TextView>(R.id.tvUserId).text.toString())
        waitUntil { activity.findViewById<TextView>(R.id.tvGold).text.toString() == "0 金币" }
    }
}
