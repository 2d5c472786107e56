package com.solrelin.ui

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.launch.SplashActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.search.SearchActivity
import com.solrelin.widgets.BottomNavigationViewEx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app from its launcher on a phone of 360 x 740 dp, walked by touch: the first start's guide is skipped, each of
 * MainActivity's five tabs is touched, then the home tab's search bar and, as a guest, the me tab's login prompt.
 * On each screen every control in sight that takes a touch must have a size, lie on the screen and be what a touch at
 * its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    private val faults = mutableListOf<String>()

    /** The server of the tests run before, in Robolectric's other sandbox; this one's own server replaces it meanwhile. */
    private val theirServer: String? = System.getProperty("solrelin.api.base")

    @After
    fun pointTheOtherTestsBack() {
        theirServer?.let { System.setProperty("solrelin.api.base", it) }
    }

    @Test
    fun eachControlNearTheStartIsInSightAndReachedByTouch() {
        TestServer.server
        val guide = started(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        inSight("guide", guide.window.decorView)
        touch(guide.window.decorView, R.id.tvSkip)
        val skip = ShadowDialog.getLatestDialog().window!!.decorView
        inSight("skip dialog", skip)
        touch(skip, R.id.tvCancel)
        val main = started(guide) as MainActivity
        idleUntil { main.findViewById<View>(R.id.llSplash).visibility != View.VISIBLE }
        val root = main.window.decorView
        val tabs = main.findViewById<BottomNavigationViewEx>(R.id.tabMain).menu
        for (i in 4 downTo 0) {
            touch(root, tabs.getItem(i).itemId)
            assertEquals(tabs.getItem(i).itemId, main.findViewById<BottomNavigationViewEx>(R.id.tabMain).selectedItemId)
            settle()
            inSight("tab $i", root)
        }
        touch(root, R.id.vInputBg)
        val search = started(main)
        assertEquals(SearchActivity::class.java, search.javaClass)
        inSight("search", search.window.decorView)

        touch(root, tabs.getItem(4).itemId)
        touch(root, R.id.vUserBg)
        val login = started(main)
        assertEquals(LoginActivity::class.java, login.javaClass)
        inSight("login", login.window.decorView)
        assertEquals(emptyList<String>(), faults)
    }

    /** Lets the replacement server's answers arrive and the main thread run what they post. */
    private fun settle() = repeat(15) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen [from] has started, set up as the system would. */
    private fun started(from: Activity): Activity {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** A finger's tap at the centre of the control, dispatched from the window's root as the system does. */
    private fun touch(root: View, id: Int) {
        val control = root.findViewById<View>(id)
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val x = at[0] + control.width / 2f
        val y = at[1] + control.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Notes each shown control that is 0 px, off the screen, or that a touch at its centre doesn't reach. */
    private fun inSight(screen: String, root: View) {
        val screenRect = Rect(0, 0, root.width, root.height)
        fun walk(view: View, sight: Rect) {
            if (view.visibility != View.VISIBLE) return
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val box = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            val scrolled = sight != screenRect
            if (scrolled && !Rect.intersects(box, sight) && !box.isEmpty) return
            if (view.isClickable && view.isEnabled && view.id != View.NO_ID && view !is ConstraintHelper) {
                val name = "$screen: " + view.resources.getResourceEntryName(view.id)
                when {
                    box.isEmpty -> faults += "$name is 0 px"
                    !scrolled && !screenRect.contains(box) -> faults += "$name is off the screen at $box"
                    sight.contains(box.centerX(), box.centerY()) && reached(root, box.centerX(), box.centerY())
                        .let { it != null && it !== view && !it.isIn(view) } -> faults += "$name is covered"
                }
            }
            if (view is ViewGroup) {
                val inner = if (view.scrolls()) Rect(box).apply { intersect(sight) } else sight
                for (i in 0 until view.childCount) walk(view.getChildAt(i), inner)
            }
        }
        walk(root, screenRect)
    }

    /** The view a touch at (x, y) reaches: the topmost clickable one under it, as ViewGroup's dispatch picks. */
    private fun reached(view: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (view.visibility != View.VISIBLE || !Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) reached(view.getChildAt(i), x, y)?.let { return it }
        return if (view.isClickable) view else null
    }

    private fun View.isIn(parent: View): Boolean = this === parent || (this.parent as? View)?.isIn(parent) == true

    private fun View.scrolls() = this is ScrollView || this is NestedScrollView || this is HorizontalScrollView ||
        this is RecyclerView || this is AbsListView || this is ViewPager
}
