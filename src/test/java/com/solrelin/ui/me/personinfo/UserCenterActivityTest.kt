/*
 * Opens UserCenterActivity for the uid given in the "user_id" extra. Each tab's list is read by
 * finding that tab's fragment in the fragment manager, then the BaseQuickAdapter behind its
 * rvComment. Likes and rewards are made beforehand through the API, blocking on each call, so the
 * server holds them before the page loads. Tab data arrives asynchronously, so every assertion
 * follows an idleUntil.
 */
package com.solrelin.ui.me.personinfo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.request.AdmireRequest
import com.solrelin.data.entity.request.LikeRequest
import com.solrelin.data.entity.response.UserAdmire
import com.solrelin.data.net.RetrofitApi
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    /** A user's public page (push 21, by uid) shows their name and the comments they wrote. */
    @Test
    fun aUsersPageShowsTheirNameAndComments() {
        TestServer.server
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).putExtra("user_id", "1001")).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvUsername)
        // each tab's list is an rvComment: read the comment tab's rows (its empty view counts as an item too)
        val comments = { (activity.supportFragmentManager.fragments.filterIsInstance<UserStatusCommentFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvComment)?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0 }
        // Waits for the name and at least one comment row; the exact count of 2 is asserted only
        // after that.
        idleUntil { name.text.toString() == "读者小林" && comments() > 0 }

        assertEquals("读者小林", name.text.toString())
        assertEquals(2, comments())
    }

    /** One's own page lists the titles liked (赞, the latest first) and rewarded (打赏). */
    @Test
    fun likedAndRewardedTitlesShowOnTheirTabs() {
        val me = login("13900000146")
        // Gives the account 100 gold, so the two rewards below have a balance to draw from.
        TestServer.server.store.userByUid(me.uid)!!.addProperty("gold", 100)
        val api = RetrofitApi.instance.getApiService(2)
        // Each call is blocked on, so both likes and both rewards exist on the server before the
        // activity is built.
        listOf(1, 4).forEach { api.likeMovie(LikeRequest(it)).blockingFirst() }
        listOf(2, 6).forEach { api.reward(AdmireRequest(it, 1)).blockingFirst() }
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).putExtra("user_id", me.uid)).setup().get()
        fun names(tab: Class<out Fragment>) = (activity.supportFragmentManager.fragments.firstOrNull { tab.isInstance(it) }
                ?.view?.findViewById<RecyclerView>(R.id.rvComment)?.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty().map { (it as UserAdmire).name }
        idleUntil { names(UserStatusLikeFragment::class.java).size == 2 && names(UserStatusAdmireFragment::class.java).size == 2 }

        // Title 4 was liked after title 1, so it comes first under latest-first order. Rewards are
        // compared as a set, because their order is not what this test checks.
        assertEquals(listOf("山海旧事", "星河少年"), names(UserStatusLikeFragment::class.java))
        assertEquals(setOf("雨后的约定", "小镇日记"), names(UserStatusAdmireFragment::class.java).toSet())
    }

    /** Titles liked on one day show the day on the first row only; scrolled down and back, the first row shows it again. */
    @Test
    fun theFirstLikedRowKeepsItsDayAfterAScroll() {
        val me = login("13900000148")
        val api = RetrofitApi.instance.getApiService(2)
        (1..8).forEach { api.likeMovie(LikeRequest(it)).blockingFirst() }
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).putExtra("user_id", me.uid)).setup().get()
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<UserStatusLikeFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvComment) }
        idleUntil { (list()?.adapter as BaseQuickAdapter<*, *>?)?.data?.size == 8 }
        val rows = list()!!
        // Returns tvDay's visibility in the bound row at that position.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so it is
        // only called right after scrolling to that position.
        val day = { position: Int -> rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tvDay).visibility }
        var repeated = View.VISIBLE
        // Scrolls forward through positions 0 to 7, then back from 6 to 0, idling the main looper
        // after each step so layout runs. Row 3 is read both times it is reached, so the kept
        // value comes from the way back. Row 0 is read at the end, after its holder may have been
        // rebound.
        for (position in (0..7) + (6 downTo 0)) {
            rows.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            if (position == 3) repeated = day(3)
        }

        assertEquals(View.GONE, repeated)
        assertEquals(View.VISIBLE, day(0))
    }
}
