/*
 * Logs a test user in through MeTesting, opens the settings screen and taps logout. It then checks
 * four things: the screen is finishing, the login check is false, the in-memory user has uid "0",
 * and the "userinfo" preference no longer contains the old login token.
 */
package com.solrelin.ui.me.mysetting

import android.widget.TextView
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MySettingActivityTest {

    /** Logging out leaves the logged-out user, in memory and in the stored copy. */
    @Test
    fun logoutClearsTheUser() {
        val user = login("13900000055")
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()

        activity.findViewById<TextView>(R.id.tvLogout).performClick()

        assertTrue(activity.isFinishing)
        assertFalse(AppUtils.isLoggedIn())
        assertEquals("0", MediaApplication.getInstance()!!.userInfo!!.uid)
        assertFalse(activity.getSpValue("userinfo", "").contains(user.login_token))
    }
}
