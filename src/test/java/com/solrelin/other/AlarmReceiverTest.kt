/*
 * Sends the boot broadcast, then runs the main looper so the receiver runs. Checks that the next
 * scheduled alarm targets AlarmReceiver and that exactly one notification, with the reminder
 * title, is shown.
 */
package com.solrelin.other

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The boot broadcast reaches AlarmReceiver through the manifest; it sets the next reminder and shows one. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    @Test
    fun afterBootTheNextReminderIsSetAndTheReadingReminderShows() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Under Robolectric the broadcast is delivered through the main looper, and idle runs it.
        shadowOf(getMainLooper()).idle()

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
        // single() fails if no notification or more than one is shown.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("阅读提醒", shadowOf(shown).contentTitle)
    }
}
