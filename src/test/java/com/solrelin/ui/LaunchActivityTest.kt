/*
 * Walks the first-launch type picker. The first tap on next shows the type list, and a tap with no
 * type chosen only toasts. Choosing one type and tapping next shows the generation view, hides
 * next and stores isShowLaunch = 1.
 */
package com.solrelin.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun thePickerNeedsOneTypeBeforeItGeneratesAndShowsOnlyOnce() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java)).setup().get()
        val next = activity.findViewById<TextView>(R.id.tv_nextstep)
        next.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_liketype).visibility)

        next.performClick()
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast())

        val types = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // measure and layout give the RecyclerView a size so that it binds rows; without them
        // findViewHolderForAdapterPosition returns null.
        types.measure(0, 0)
        types.layout(0, 0, 1080, 600)
        // Position 2 is the third type; any single choice meets the one-type rule.
        types.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        next.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_generatemovie).visibility)
        assertEquals(View.GONE, next.visibility)
        // The flag is read back from shared preferences with 0 as the default, so only a write
        // during the walk gives 1.
        assertEquals(1, app.getSpValue<Int>("isShowLaunch", 0))
    }
}
