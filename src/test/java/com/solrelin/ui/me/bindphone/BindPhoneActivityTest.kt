/*
 * Binds a new phone to the logged-in account through the bind screen. It asks for a code, reads
 * the code from the store's codes map, types it with a password and waits for the screen to
 * finish. The store must then map the new phone to the same uid and hold the hashed password.
 */
package com.solrelin.ui.me.bindphone

import android.view.View
import android.widget.EditText
import com.solrelin.TestServer
import com.solrelin.R
import com.solrelin.util.Md5Util
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A reader binds a phone with its code and a password; the account keeps both. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {

    @Test
    fun thePhoneAndPasswordAreBound() {
        val me = login("13900000343")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText("13900000443")
        activity.findViewById<View>(R.id.tvGetCodeOnLast).performClick()
        // The code is in the store only after the send request has been handled, so the test waits
        // for it before typing.
        idleUntil { TestServer.server.store.codes.containsKey("13900000443") }
        activity.findViewById<EditText>(R.id.et_inputcode).setText(TestServer.server.store.codes["13900000443"])
        activity.findViewById<EditText>(R.id.etPassword).setText("bound443")
        activity.findViewById<View>(R.id.tv_bind).performClick()
        idleUntil { activity.isFinishing }

        val bound = TestServer.server.store.userByPhone("13900000443")!!
        assertEquals(me.uid, bound.get("uid").asString)
        // The password is kept as the MD5 of the typed password followed by a fixed suffix, so the
        // expected value is computed the same way.
        assertEquals(Md5Util.md5("bound443#PASSWORD_SALT#"), bound.get("password").asString)
    }
}
