package com.solrelin.ui.me.bindphone

import android.view.View
import android.widget.EditText
import com.solrelin.TestServer
import com.solrelin.R
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.me.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 43: a reader binds a phone with its code and a password; the phone and password then log in. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {

    @Test
    fun theBoundPhoneLogsIn() {
        val me = login("13900000343")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText("13900000443")
        activity.findViewById<View>(R.id.tvGetCodeOnLast).performClick()
        idleUntil { TestServer.server.store.codes.containsKey("13900000443") }
        activity.findViewById<EditText>(R.id.et_inputcode).setText(TestServer.server.store.codes["13900000443"])
        activity.findViewById<EditText>(R.id.etPassword).setText("bound443")
        activity.findViewById<View>(R.id.tv_bind).performClick()
        idleUntil { activity.isFinishing }

        val login = LoginRepository().loginByPassword2("13900000443", "bound443").map(ResultCheckFunction()).blockingFirst()
        assertEquals(me.uid, TestServer.server.store.userByPhone("13900000443")!!.get("uid").asString)
        assertEquals(200, login.status_code)
    }
}
