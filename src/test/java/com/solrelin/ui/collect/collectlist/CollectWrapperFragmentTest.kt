package com.solrelin.ui.collect.collectlist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.collect.MovieCollectFragment
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 32: a title collected on its detail page is kept on the server and shows on the bookshelf tab. */
@RunWith(RobolectricTestRunner::class)
class CollectWrapperFragmentTest {

    @Test
    fun aTitleCollectedOnItsPageIsOnTheBookshelf() {
        val me = login("13900000032")
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.openDetail(list, 2, 1)
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val screen = detail.findViewById<View>(R.id.fragment_container).parent as ViewGroup
        val name = (0 until screen.childCount).map { screen.getChildAt(it) }.first { it.id == R.id.tvMovieName } as TextView
        idleUntil { name.text.isNotEmpty() }
        detail.findViewById<View>(R.id.lb_mark).performClick()
        idleUntil { TestServer.server.store.collects(me.uid).contains(2) }

        // the bookshelf tab, as MainActivity holds it
        val shelf = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shelf.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectWrapperFragment()).commitNow()
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        val rows = { shelf.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<MovieCollectFragment>().firstOrNull()?.getAdapter()?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("雨后的约定"), rows().map { it.name })
        assertEquals("图解", shelf.findViewById<TextView>(R.id.tvTab).text.toString())
    }
}
