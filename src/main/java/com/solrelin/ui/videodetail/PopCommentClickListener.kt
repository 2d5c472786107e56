/*
 * A single shared click handler: a click on any view posts the value 1 on the event bus channel
 * "popcomment".
 */
package com.solrelin.ui.videodetail

import android.view.View
import com.solrelin.common.liveeventbus.LiveEventBus

object PopCommentClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        LiveEventBus.get().with("popcomment").post(1)
    }
}
