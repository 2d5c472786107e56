package com.solrelin.ui.find

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 6: the home tab asks the server for its header tabs and builds one page for each. */
@RunWith(RobolectricTestRunner::class)
class FindTabFragmentTest {

    @Test
    fun showsTheServersHomeTabs() {
        TestServer.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FindTabFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.viewpager)
        idleUntil { (pager.adapter?.count ?: 0) > 1 }
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("推荐", "栏目", "漫画", "小说", "视频", "今日更新"), titles)
    }
}
