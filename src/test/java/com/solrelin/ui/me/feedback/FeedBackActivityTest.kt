/*
 * Sends a feedback: it waits for the question types, taps the second type, types a text, submits
 * and waits for the screen to finish. The toast must confirm success. The newest entry in the
 * user's messages array in the store must carry the text and the picked type's question_id.
 */
package com.solrelin.ui.me.feedback

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The user picks a question type, writes a feedback and sends it; it is kept as a thread with the service. */
@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    @Test
    fun aFeedbackOfTheChosenTypeIsKept() {
        val me = login("13900000054")
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        idleUntil { activity.adapter!!.data.isNotEmpty() }
        // Layout at 480×800 creates the view holders that the tap below needs.
        val types = activity.findViewById<RecyclerView>(R.id.recyclerview).apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        // Position 1 is the second type, and its question_id is the one checked at the end.
        types.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<EditText>(R.id.et_feedcontent).setText("第三话的图片加载不出来")
        activity.findViewById<View>(R.id.tv_submitfeed).performClick()
        idleUntil { activity.isFinishing }

        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        // last() takes the newest message, which must be the feedback just sent.
        val kept = TestServer.server.store.userByUid(me.uid)!!.getAsJsonArray("messages").last().asJsonObject
        assertEquals("第三话的图片加载不出来", kept.get("content").asString)
        assertEquals(activity.adapter!!.data[1].question_id, kept.get("question_id").asInt)
    }
}
