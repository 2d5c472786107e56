/*
 * Posts a BackEvent carrying 1 to the default EventBus on each click, through one shared listener
 * instance.
 */
package com.solrelin.ui.moviedetail.comment

import android.view.View
import com.solrelin.data.entity.BackEvent
import org.greenrobot.eventbus.EventBus

class BackClickListener : View.OnClickListener {
    companion object {
        val instance = BackClickListener()
    }

    override fun onClick(v: View?) {
        EventBus.getDefault().post(BackEvent(1))
    }
}
