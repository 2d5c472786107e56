/*
 * Covers the bookshelf fragment from two sides. A title collected on its detail page shows in the
 * default tab, and albums collected on their pages show in the third tab, newest first. Both tests
 * collect through the UI and wait until the server's store or the button reflects it. They then
 * host CollectWrapperFragment in a bare AppCompatActivity and search the whole fragment tree for
 * the list fragment.
 */
package com.solrelin.ui.collect.collectlist

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.CollectAlbumAdapter
import com.solrelin.idleUntil
import com.solrelin.openedDetail
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.collect.MovieCollectFragment
import com.solrelin.ui.collect.collectlist.collectalbum.CollectAlbumFragment
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.ui.moviedetail.MovieDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectWrapperFragmentTest {

    /** A title collected on its detail page is kept on the server and shows on the bookshelf tab. */
    @Test
    fun aTitleCollectedOnItsPageIsOnTheBookshelf() {
        val me = login("13900000032")
        val detail = openedDetail(2, 1, MovieDetailActivity::class.java)
        // The name view is sought only among the direct children of the container's parent, so a
        // view with the same id inside the container's fragments is never matched.
        val screen = detail.findViewById<View>(R.id.fragment_container).parent as ViewGroup
        val name = (0 until screen.childCount).map { screen.getChildAt(it) }.first { it.id == R.id.tvMovieName } as TextView
        idleUntil { name.text.isNotEmpty() }
        detail.findViewById<View>(R.id.lb_mark).performClick()
        idleUntil { TestServer.server.store.collects(me.uid).contains(2) }

        // the bookshelf tab, as MainActivity holds it
        val shelf = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its child fragments can be created as
        // soon as the looper runs.
        shelf.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectWrapperFragment()).commitNow()
        // Flattens a fragment and all its nested children depth first, because the list fragment
        // sits inside child fragment managers.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        // Returns an empty list until the MovieCollectFragment and its adapter exist, so it can be
        // polled.
        val rows = { shelf.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<MovieCollectFragment>().firstOrNull()?.getAdapter()?.data.orEmpty() }
        idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("雨后的约定"), rows().map { it.name })
        assertEquals("图解", shelf.findViewById<TextView>(R.id.tvTab).text.toString())
    }

    /** Albums collected on their pages are in the bookshelf's 专辑 tab, the latest first, under the server's ad. */
    @Test
    fun albumsCollectedOnTheirPagesAreInTheAlbumTab() {
        login("13900000034")
        // Collects album 11 and then album 21 through their own pages, keeping each page's shown
        // title in that order.
        val titles = listOf(11, 21).map { id ->
            val page = Robolectric.buildActivity(AlbumDetailActivity::class.java,
                    Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity::class.java).putExtra("id", id)).setup().get()
            val collect = page.findViewById<TextView>(R.id.tv_collect)
            idleUntil { page.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
            collect.performClick()
            // The button text switches to the collected string only after the server answers.
            idleUntil { collect.text == page.getString(R.string.collected) }
            page.findViewById<TextView>(R.id.tvTitle).text.toString()
        }

        val shelf = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shelf.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectWrapperFragment()).commitNow()
        // Tabs are filled asynchronously, and getTabAt(2) would give null before three tabs exist.
        idleUntil { shelf.findViewById<TabLayout?>(R.id.tabCollect)?.tabCount == 3 }
        shelf.findViewById<TabLayout>(R.id.tabCollect).getTabAt(2)!!.select()
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        val rows = { (shelf.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<CollectAlbumFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter as? CollectAlbumAdapter)?.data.orEmpty() }
        // Waits on both the rows and the ad, because they arrive by separate paths.
        idleUntil { rows().size == 2 && shelf.findViewById<View>(R.id.ivAd).visibility == View.VISIBLE }
        // Collected in the order 11, 21, so newest first means album 21's title, then 11's.
        assertEquals(titles.reversed(), rows().map { it.title })
        assertEquals(View.VISIBLE, shelf.findViewById<View>(R.id.ivAd).visibility)
    }
}
