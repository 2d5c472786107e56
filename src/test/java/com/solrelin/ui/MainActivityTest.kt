/*
 * Starts MainActivity against the replacement server and waits until the splash layout shows with
 * an ImageView ad in its frame. It then taps skip and checks that both the splash and the skip
 * button are GONE.
 */
package com.solrelin.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.solrelin.R
import com.solrelin.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theServersSplashPictureShowsUntilSkipped() {
        // Touching the server starts it and sets the base address before the activity makes its
        // requests.
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val splash = activity.findViewById<View>(R.id.llSplash)
        // Polls up to 50 times, 100 ms apart (about 5 s), because the server's answer arrives on
        // other threads and idle runs what they post to the main looper.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (splash.visibility == View.VISIBLE) break
            Thread.sleep(100)
        }
        assertEquals(View.VISIBLE, splash.visibility)
        assertTrue(activity.findViewById<FrameLayout>(R.id.flADContent).getChildAt(0) is ImageView)

        // performClick runs the listener synchronously, so the asserts need no idle.
        activity.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_skip).visibility)
    }
}
