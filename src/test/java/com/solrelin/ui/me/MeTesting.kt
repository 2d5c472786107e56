package com.solrelin.ui.me

import android.os.Looper
import com.solrelin.MediaApplication
import com.solrelin.TestServer
import com.solrelin.data.entity.response.UserInfo
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The me screens' tests: a seed user logged in on the replacement server, and waiting out the app's Rx calls. */
object MeTesting {

    /** What a login leaves behind: the user of the phone (a new one if the server has none) with a fresh token in MediaApplication. */
    fun login(phone: String): UserInfo {
        val store = TestServer.server.store
        val user = store.userByPhone(phone) ?: store.addUser(phone, "")
        val info = UserInfo(uid = user.get("uid").asString, name = user.get("name").asString, login_token = store.login(user))
        MediaApplication.getInstance()!!.userInfo = info
        return info
    }

    /** Runs the main looper until the condition holds (the IO thread's answers arrive through it). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not reached")
    }
}
