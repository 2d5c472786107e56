package com.solrelin.ui.search

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.SearchResultAdapter
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.idleUntil
import com.solrelin.ui.search.searchresult.SearchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aTypedSearchIsKeptInHistoryAndShowsTheServersMatches() {
        TestServer.server
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.etSearchInput).setText("雾城")
        search.findViewById<android.view.View>(R.id.iv_search).performClick()

        assertTrue(DBTool.instance.getSearchHistory().any { it.movie_name == "雾城" })
        val opened: Intent = shadowOf(search).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, opened.component!!.className)

        val result = Robolectric.buildActivity(SearchResultActivity::class.java, opened).setup().get()
        val list = result.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val names = (list.adapter as SearchResultAdapter).data.map { (it as MovieBaseInfoBean).name }
        assertEquals(listOf("雾城疑案"), names)
    }
}
