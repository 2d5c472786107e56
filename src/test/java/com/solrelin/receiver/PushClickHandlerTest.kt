/*
 * Drives PushActivity with a push body in its "body" extra, and MessageHandleReceiver with a
 * shown-notification feedback intent. In the body, cus_yy2c holds a nested JSON string with action
 * a and parameters p, and push_id sits beside it. Action 1 opens MovieDetailActivity with the
 * movie id and push id and sets push_online. Action 8 reaches the ranking screen through the
 * router. For a shown push, the notification's tap opens MainActivity.
 */
package com.solrelin.receiver

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.solrelin.MediaApplication
import com.solrelin.common.util.getSpValue
import com.solrelin.ui.MainActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.push.PushActivity
import com.solrelin.ui.ranking.RankingTypeActivity
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushClickHandlerTest {

    @Test
    fun aClickedPushOpensTheTitleItNames() {
        val app = RuntimeEnvironment.getApplication()
        // as the service agreement dialog does when the user agrees
        MediaApplication.initSdks(app)
        // cus_yy2c is JSON inside a JSON string, hence the escaped quotes. Its mid "3" must arrive
        // as the int extra 3.
        val body = """{"cus_yy2c":"{\"a\":1,\"p\":{\"mid\":\"3\",\"mtp\":\"1\"}}","push_id":12}"""
        Robolectric.buildActivity(PushActivity::class.java, Intent(app, PushActivity::class.java).putExtra("body", body)).setup()
        // Idling runs whatever PushActivity posted to the main looper before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("movieid", 0))
        assertEquals(12, started.getIntExtra("p_id", 0))
        // push_online is read back from shared preferences, where handling the click stored it.
        assertTrue(app.getSpValue("push_online", false))
    }

    @Test
    fun aPushOfAnotherActionGoesThroughTheRouter() {
        val app = RuntimeEnvironment.getApplication()
        MediaApplication.initSdks(app)
        val body = """{"cus_yy2c":"{\"a\":8}","push_id":13}"""
        Robolectric.buildActivity(PushActivity::class.java, Intent(app, PushActivity::class.java).putExtra("body", body)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RankingTypeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShownPushOfAnotherActionOpensTheMainScreenWhenTapped() {
        val app = RuntimeEnvironment.getApplication()
        val shown = Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFACTION_SHOWED)
            .putExtra("custom_content", """{"cus_yy2c":"{\"a\":8}","push_id":13}""")
        // onReceive is called directly rather than through a broadcast, so no looper idle is
        // needed before reading the notification.
        MessageHandleReceiver().onReceive(app, shown)

        // single() requires exactly one shown notification.
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent
        assertEquals(MainActivity::class.java.name, shadowOf(tap).savedIntent.component!!.className)
    }
}
