/*
 * Tests the code-login screen against the test server. A shared helper opens the screen for a
 * phone with the login code type and waits until the store holds the code sent to that phone. It
 * then types that code and taps login. Each test first sets MediaApplication's user to an empty
 * UserInfo, so it starts as a guest. The tests check, in turn, the stored user, the move of a
 * guest's reading record to the account, and the server's message for a wrong code.
 */
package com.solrelin.ui.me.login

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.ui.me.MeTesting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginCodeActivityTest {

    /** The code sent to the phone logs the user in; the user is kept in MediaApplication. */
    @Test
    fun loginByCodeStoresTheUser() {
        // An empty UserInfo makes the run start as a guest.
        MediaApplication.getInstance()!!.userInfo = UserInfo()
        val activity = loginWithTheSentCode("13800000002")
        waitUntil { activity.isFinishing }

        val user = MediaApplication.getInstance()!!.userInfo!!
        // The phone belongs to the seed user 1002, whose name is checked as well.
        assertEquals("1002", user.uid)
        assertEquals("读者阿青", user.name)
    }

    /** At a code login: what a guest read on the phone moves to the account, with nothing collected. */
    @Test
    fun aGuestsReadingHistoryMovesToTheAccount() {
        MediaApplication.getInstance()!!.userInfo = UserInfo()
        // A guest's read record: pageWidth holds title 5, pageHeight holds 502, and isRead is set.
        DBTool.instance.saveLocalCollect(ChapterInfo2().apply { pageWidth = 5; pageHeight = 502; isRead = true })
        loginWithTheSentCode("13800000142")
        // The local table emptying shows that the upload after login has finished.
        waitUntil { DBTool.instance.queryAllLocalCollects().isEmpty() }

        // History maps title id to the stored value: title 5 maps to 502.
        assertEquals(502, TestServer.server.store.history(MediaApplication.getInstance()!!.userInfo!!.uid)[5])
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        MediaApplication.getInstance()!!.userInfo = UserInfo()
        // Unlike the helper, no code_type extra is put here.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity::class.java).putExtra("phone", "13800000001")
        val activity = Robolectric.buildActivity(LoginCodeActivity::class.java, intent).setup().get()
        waitUntil { TestServer.server.store.codes["13800000001"] != null }

        // Picks a code that cannot match: if the sent code is 1234 it types 4321, otherwise 1234.
        val wrong = if (TestServer.server.store.codes["13800000001"] == "1234") "4321" else "1234"
        activity.findViewById<EditText>(R.id.etCode).setText(wrong)
        activity.findViewById<TextView>(R.id.tvLogin).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.tvErrorHint).text.isNotEmpty() }

        assertEquals("验证码错误", activity.findViewById<TextView>(R.id.tvErrorHint).text.toString())
        // The uid is still "0" as at the start, so a wrong code stored no user.
        assertEquals("0", MediaApplication.getInstance()!!.userInfo!!.uid)
    }

    /** Opens the code login for the phone, types the code the server sent to it and taps login. */
    private fun loginWithTheSentCode(phone: String): LoginCodeActivity {
        val store = TestServer.server.store
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity::class.java)
                .putExtra("phone", phone).putExtra("code_type", LoginCodeActivity.CodeType.LOGIN_CODE.value)
        val activity = Robolectric.buildActivity(LoginCodeActivity::class.java, intent).setup().get()
        // The screen is expected to request the code when it opens, and the code shows up in the
        // store once that request is handled.
        waitUntil { store.codes[phone] != null }

        activity.findViewById<EditText>(R.id.etCode).setText(store.codes[phone])
        activity.findViewById<TextView>(R.id.tvLogin).performClick()
        return activity
    }
}
