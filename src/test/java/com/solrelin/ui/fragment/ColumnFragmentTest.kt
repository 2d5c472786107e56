package com.solrelin.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The column tab shows the blocks the server holds for it; a column comes as an album card with its count. */
@RunWith(RobolectricTestRunner::class)
class ColumnFragmentTest {

    @Test
    fun theColumnTabShowsItsBlocks() {
        TestServer.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // as TabFragmentFactory builds it for the server's "栏目" tab (id 2)
        val fragment = ColumnFragment().apply { arguments = Bundle().apply { putInt("id", 2) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { texts(list).containsAll(listOf("悬疑专栏", "(共2部影片)")) }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("悬疑专栏", "(共2部影片)")))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
