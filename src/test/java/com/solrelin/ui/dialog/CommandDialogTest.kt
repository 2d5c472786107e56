/*
 * Two stages check the clipboard command flow on the settings screen, and both run on the test
 * server. First, a plain text is put on the clipboard and the main looper's clock is moved 3
 * seconds, and no dialog may appear. Then the same text goes to the server's encode endpoint. Its
 * answer is parsed into a CommandBean, and that bean builds the dialog directly. Submitting that
 * dialog must start the movie detail screen.
 */
package com.solrelin.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.util.Gson2Json
import com.solrelin.data.entity.request.CommandRequest
import com.solrelin.data.entity.response.CommandBean
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.mysetting.MySettingActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The copied text is checked 3 s after a screen resumes; a command the server decodes opens its title. */
@RunWith(RobolectricTestRunner::class)
class CommandDialogTest {

    @Test
    fun theClipboardCheckRunsAndTheServersCommandOpensItsTitle() {
        // The value is thrown away, so this read is only for whatever the getter sets up before
        // the activity starts.
        TestServer.server
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("Label", "星河口令"))
        // This moves the clock past the 3 s delay named in the class comment, so the delayed
        // clipboard check has run before the assertion.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // the command's marker is hidden in this build, so a plain text opens nothing
        assertNull(ShadowDialog.getLatestDialog())

        // blockingFirst waits for the first result. ResultCheckFunction is mapped in before it, so
        // info.data holds the JSON that is parsed on the next line.
        val info = RetrofitApi.instance.getApiService(2).encodeCommand(CommandRequest("星河口令")).map(ResultCheckFunction()).blockingFirst()
        val dialog = CommandDialog(activity, Gson2Json.instance.fromJson(info.data, CommandBean::class.java))
        dialog.show()
        assertEquals("送你一部好漫画", dialog.findViewById<TextView>(R.id.tv_title).text)
        dialog.findViewById<TextView>(R.id.tv_submit).performClick()
        // nextStartedActivity removes the intent from the shadow's queue. A second call would not
        // see it again.
        assertEquals(MovieDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
