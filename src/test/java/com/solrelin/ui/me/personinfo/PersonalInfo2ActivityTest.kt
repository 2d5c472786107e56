/*
 * Opens the personal info screen for a logged-in user and waits for the name the server sends. It
 * plays the part of EditUsernameActivity by answering that screen's start-for-result with a new
 * name in the "data" extra. Tapping tv_opera then submits the edit. The test checks both the
 * in-memory user and the server's record for that phone.
 */
package com.solrelin.ui.me.personinfo

import android.app.Activity
import android.content.Intent
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalInfo2ActivityTest {

    /** A nickname from the nickname screen is saved on the server and kept as the user's. */
    @Test
    fun editedNicknameIsSaved() {
        login("13900000045")
        val activity = Robolectric.buildActivity(PersonalInfo2Activity::class.java).setup().get()
        // The shown name ends in the phone's last four digits, 0045. Waiting for it ensures the
        // server's profile, not the empty layout, is on screen before the click.
        waitUntil { activity.findViewById<TextView>(R.id.tvUsername).text.toString() == "用户0045" }

        activity.findViewById<TextView>(R.id.tvUsername).performClick()
        val editName = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditUsernameActivity::class.java.name, editName.intent.component!!.className)
        shadowOf(activity).receiveResult(editName.intent, Activity.RESULT_OK, Intent().putExtra("data", "小林读书"))
        activity.findViewById<TextView>(R.id.tv_opera).performClick()

        waitUntil { MediaApplication.getInstance()!!.userInfo!!.name == "小林读书" }
        assertEquals("小林读书", TestServer.server.store.userByPhone("13900000045")!!.get("name").asString)
    }
}
