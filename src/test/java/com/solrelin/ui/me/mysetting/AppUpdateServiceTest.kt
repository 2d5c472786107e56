/*
 * Drives the in-app update flow end to end under Robolectric. The test server's shared store is
 * edited to advertise version code 2 with upgrade mode "1" and an APK body. The settings screen's
 * update check then opens UpdateDialog. The service that the dialog's button queues is built by
 * hand from the next started-service intent. The finally block restores version 1, mode "0" and no
 * APK, so later tests on the same server see no update.
 */
package com.solrelin.ui.me.mysetting

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.MainActivity
import com.solrelin.ui.dialog.UpdateDialog
import com.solrelin.util.ImageSaver
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The settings' update check offers the server's newer version; its APK is downloaded, stored and, once the main screen got installs allowed, handed to the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateServiceTest {

    @Test
    fun aNewerVersionIsStoredAndInstalled() {
        val store = TestServer.server.store
        val version = store.obj("app_version")
        // The bytes are the index truncated to a byte, cycling through every byte value, so a
        // stored file that is cut short or shifted fails the assertArrayEquals below.
        val apk = ByteArray(50_000) { it.toByte() }
        version.addProperty("version_code", 2)
        version.addProperty("upgrade_mode", "1")
        store.apk = apk
        try {
            val app = RuntimeEnvironment.getApplication()
            // MainActivity has to exist before the service runs, because the install-permission
            // request and the installer intent are read as activities it starts.
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
            val settings = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
            settings.findViewById<View>(R.id.rlCheckUpdate).performClick()
            idleUntil { ShadowDialog.getLatestDialog() is UpdateDialog }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvUpdate).performClick()

            // Robolectric does not run a started service by itself, so the intent queued by the
            // dialog's click is taken and onStartCommand is called with flags 0 and start id 1.
            Robolectric.buildService(AppUpdateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            // installs from this app are not allowed yet: the main screen asks for the setting, then installs
            var ask: Intent? = null
            // nextStartedActivity consumes each intent, so ask keeps the last non-null one. The
            // wait ends only when that intent is the unknown-sources settings action, and only
            // then is the stored file compared.
            idleUntil { ask = shadowOf(main).nextStartedActivity ?: ask; ask?.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
            assertArrayEquals(apk, File(ImageSaver.getStorageRoot() + "/apk/yy_update.apk").readBytes())
            shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
            assertEquals("application/vnd.android.package-archive", shadowOf(main).nextStartedActivity.type)
        } finally {
            version.addProperty("version_code", 1)
            version.addProperty("upgrade_mode", "0")
            store.apk = null
        }
    }
}
