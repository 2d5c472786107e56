/*
 * Runs PdOrBindPhoneActivity through the two flows chosen by its "from" extra, forgetpassword and
 * changemobile. Each flow types into fields and taps tv_next to move between its stages.
 * Verification codes are read from the test server's store, which records each code under its
 * phone number. Results are checked in the store's user records, not on screen.
 */
package com.solrelin.ui.me.pdorbindmobile

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.util.Md5Util
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A reader sets a new password (as this screen salts it) with a code sent to the phone, and moves the account to a new phone. */
@RunWith(RobolectricTestRunner::class)
class PdOrBindPhoneActivityTest {

    /**
     * Replaces the app's current user with a logged-in one whose phoneNum is the given phone,
     * since the screen acts on that user. The "from" extra picks the flow.
     */
    private fun open(from: String, phone: String): PdOrBindPhoneActivity {
        MediaApplication.getInstance()!!.userInfo = login(phone).apply { phoneNum = phone }
        val intent = Intent(RuntimeEnvironment.getApplication(), PdOrBindPhoneActivity::class.java).putExtra("from", from)
        return Robolectric.buildActivity(PdOrBindPhoneActivity::class.java, intent).setup().get()
    }

    private fun PdOrBindPhoneActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun PdOrBindPhoneActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits until the server has recorded a code for this phone, then returns it. The tap on
     * tvGetCodeOnLast must come first, or there is nothing to wait for.
     */
    private fun codeOf(phone: String): String {
        idleUntil { TestServer.server.store.codes.containsKey(phone) }
        return TestServer.server.store.codes[phone]!!
    }

    @Test
    fun aNewPasswordIsKept() {
        val activity = open("forgetpassword", "13900000043")
        activity.click(R.id.tvGetCodeOnLast)
        activity.type(R.id.et_inputcode, codeOf("13900000043"))
        activity.click(R.id.tv_next)
        // The first tv_next submits the code. The step is accepted once the phone-and-code block
        // is gone and the password block is visible.
        idleUntil { activity.findViewById<View>(R.id.include_phoneandvercode).visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.include_lp_bindphone).visibility)
        activity.type(R.id.et_lp_password, "newpass43")
        activity.click(R.id.tv_next)
        idleUntil { activity.isFinishing }

        // The stored value is the MD5 of the typed password followed by the same suffix the screen
        // appends. A plain hash or a differently suffixed one fails this comparison.
        assertEquals(Md5Util.md5("newpass43#SALT_PLACEHOLDER#"), TestServer.server.store.userByPhone("13900000043")!!.get("password").asString)
    }

    @Test
    fun thePhoneIsChanged() {
        val activity = open("changemobile", "13900000143")
        // the old phone is checked by its password, as this screen salts it (a second code would wait a minute)
        TestServer.server.store.userByPhone("13900000143")!!.addProperty("password", Md5Util.md5("old143#SALT_PLACEHOLDER#"))
        // The password is typed between two taps on tv_next. The old-phone check has passed once
        // the phone-and-code block becomes visible for the new number.
        activity.click(R.id.tv_next)
        activity.type(R.id.et_change_password, "old143")
        activity.click(R.id.tv_next)
        idleUntil { activity.findViewById<View>(R.id.include_phoneandvercode).visibility == View.VISIBLE }
        activity.type(R.id.et_phone, "13900000243")
        activity.click(R.id.tvGetCodeOnLast)
        activity.type(R.id.et_inputcode, codeOf("13900000243"))
        activity.click(R.id.tv_next)
        idleUntil { activity.isFinishing }

        assertTrue(TestServer.server.store.userByPhone("13900000243") != null)
        // After the move, the account is found only under the new number and the old number finds
        // no user.
        assertEquals(null, TestServer.server.store.userByPhone("13900000143"))
    }
}
