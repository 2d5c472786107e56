package com.solrelin.ui.me.personinfo

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    /** Job 46: a user's public page (push 21, by uid) shows their name and the comments they wrote. */
    @Test
    fun aUsersPageShowsTheirNameAndComments() {
        TestServer.server
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).putExtra("user_id", "1001")).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvUsername)
        // each tab's list is an rvComment: read the comment tab's rows (its empty view counts as an item too)
        val comments = { (activity.supportFragmentManager.fragments.filterIsInstance<UserStatusCommentFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvComment)?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0 }
        idleUntil { name.text.toString() == "读者小林" && comments() > 0 }

        assertEquals("读者小林", name.text.toString())
        assertEquals(2, comments())
    }
}
