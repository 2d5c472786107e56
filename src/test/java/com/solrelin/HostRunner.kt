package com.solrelin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solrelin.ui.MainActivity
import com.solrelin.ui.launch.SplashActivity
import com.solrelin.widgets.BottomNavigationViewEx
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app under Robolectric from its launcher, against the replacement server: starts SplashActivity twice (a first
 * run, then the next one), follows each screen it starts and prints what each shows, then switches MainActivity's
 * five tabs. Not a test of the suite; run it with -Dtest=HostRunner (README).
 */
@RunWith(RobolectricTestRunner::class)
class HostRunner {

    @Test
    fun run() {
        println("server: " + TestServer.server.baseUrl())
        println("== first start")
        follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        println("== next start")
        val last = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        if (last is MainActivity) tabs(last)
    }

    /** Shows the activity, then each one it starts in turn; returns the last. */
    private fun follow(first: Activity): Activity {
        var activity = first
        while (true) {
            settle()
            show(activity)
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            if (next.component == null) {
                println("  starts $next")
                return activity
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, Intent(next)).setup().get()
        }
    }

    private fun tabs(main: MainActivity) {
        val pager = main.findViewById<ViewPager>(R.id.vpMain)
        if (main.findViewById<View>(R.id.llSplash).visibility == View.VISIBLE) {
            // the server's splash picture counts down six seconds
            settle(80) { main.findViewById<View>(R.id.llSplash).visibility != View.VISIBLE }
            show(main)
        }
        val navigation = main.findViewById<BottomNavigationViewEx>(R.id.tabMain)
        for (i in 0 until navigation.menu.size()) {
            val item = navigation.menu.getItem(i)
            navigation.selectedItemId = item.itemId
            settle()
            val fragment = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
            println("  tab $i ${item.title} -> ${fragment.javaClass.simpleName}: ${texts(fragment.view).joinToString(" | ")}")
        }
    }

    private val printed = mutableSetOf<Dialog>()

    private fun show(activity: Activity) {
        println("[${activity.javaClass.name}] ${texts(activity.window.decorView).joinToString(" | ")}")
        ShadowDialog.getShownDialogs().filter { it.isShowing && printed.add(it) }.forEach {
            println("  dialog ${it.javaClass.simpleName}: ${texts(it.window?.decorView).joinToString(" | ")}")
        }
    }

    /** Lets the server's answers arrive (IO threads) and the main thread run what they post. */
    private fun settle(rounds: Int = 15, done: () -> Boolean = { false }) {
        for (i in 0 until rounds) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }

    private fun texts(view: View?): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().replace('\n', ' '))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let(::walk)
        return out
    }
}
