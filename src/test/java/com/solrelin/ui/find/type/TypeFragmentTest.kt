package com.solrelin.ui.find.type

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.TypeAdapter
import com.solrelin.data.entity.response.TypeBean
import com.solrelin.ui.find.type.typelist.TypeListActivity
import com.solrelin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The category tab lists the server's tags; a tag opens its list on a declared screen. */
@RunWith(RobolectricTestRunner::class)
class TypeFragmentTest {

    @Test
    fun listsTheServersCategories() {
        TestServer.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TypeFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list is on screen (not the empty or loading view that StatusLayout swaps in) and holds the tags
        idleUntil { fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount ?: 0 > 1 }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("热血", "恋爱", "悬疑", "日常", "科幻"), (list.adapter as TypeAdapter).data.map { (it as TypeBean).name })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TypeListActivity::class.java.name, activity.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        assertEquals("热血", intent.getStringExtra("title"))
    }
}
