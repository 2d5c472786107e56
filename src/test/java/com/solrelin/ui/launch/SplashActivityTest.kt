/*
 * Starts the splash screen twice. With nothing stored it opens the guide screen, and once
 * SHOW_LAUNCH_PAGE is stored as 1 a new splash opens the main screen instead.
 */
package com.solrelin.ui.launch

import com.solrelin.common.util.putSpValue
import com.solrelin.ui.MainActivity
import com.solrelin.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun firstRunOpensTheGuideAndLaterRunsTheMainScreen() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LaunchActivity2::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // The value is written through the first activity's context, and the second splash reads
        // the same stored preferences.
        first.putSpValue(Constant.SHOW_LAUNCH_PAGE, 1)
        val next = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(next).nextStartedActivity.component!!.className)
    }
}
