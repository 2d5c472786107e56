package com.solrelin.ui.authorpage

import android.content.Intent
import android.widget.TextView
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
class AuthorInfoActivityTest {

    @Test
    fun theAuthorPageShowsTheAuthorTheServerSends() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorInfoActivity::class.java).putExtra("id", 1)
        val activity = Robolectric.buildActivity(AuthorInfoActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("青木", title.text.toString())
    }
}
