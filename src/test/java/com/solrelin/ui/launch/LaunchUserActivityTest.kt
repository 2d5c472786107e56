/*
 * Checks the four-page guide pager: a tap on the first page starts nothing, while a tap on the
 * last page starts the main screen and finishes the guide.
 */
package com.solrelin.ui.launch

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solrelin.R
import com.solrelin.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchUserActivityTest {

    @Test
    fun onlyTheLastOfTheFourPagesOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(LaunchUserActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.vpGuide)
        // ViewPager2's first child is its inner RecyclerView, which gives both the page count and
        // the page views.
        val pages = pager.getChildAt(0) as RecyclerView
        assertEquals(4, pages.adapter!!.itemCount)

        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A null next started activity means the first page's tap started no screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The pager jumps without animation, and idling the main looper then lets it lay out page
        // 3, so that page's view holder exists.
        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        pages.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
