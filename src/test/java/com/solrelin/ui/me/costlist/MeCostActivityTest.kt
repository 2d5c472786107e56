package com.solrelin.ui.me.costlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.CostListAdapter
import com.solrelin.data.entity.request.ChapterRequest
import com.solrelin.data.net.RetrofitApi
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A chapter bought with gold shows in the reader's spending record, below the page's ad. */
@RunWith(RobolectricTestRunner::class)
class MeCostActivityTest {

    @Test
    fun aBoughtChapterIsListed() {
        val me = login("13900000053")
        TestServer.server.store.userByUid(me.uid)!!.addProperty("gold", 100)
        // the reader buys the third chapter of title 1 with gold, as the reading screen asks for it (is_buy)
        RetrofitApi.instance.getApiService(2).getPicList(ChapterRequest().apply { movies_id = "1"; chapter_id = "103"; is_buy = 1 }).blockingFirst()

        val activity = Robolectric.buildActivity(MeCostActivity::class.java).setup().get()
        // the record, with the page's ad above it as the list's header
        val rows = { activity.findViewById<RecyclerView?>(R.id.recyclerview)?.takeIf { (it.adapter as CostListAdapter).run { data.isNotEmpty() && headerLayoutCount == 1 } } }
        idleUntil { rows() != null }
        val row = rows()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("星河少年", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("第3话 风暴", row.findViewById<TextView>(R.id.tv_chaptername).text.toString())
        assertEquals("30", row.findViewById<TextView>(R.id.tv_costnum).text.toString())
    }
}
