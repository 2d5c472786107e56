/*
 * Swaps the like icon in the event's view to the liked image. A null event, view or icon leaves
 * the view unchanged.
 */
package com.solrelin.ui.play.playhorizontal

import android.widget.ImageView
import com.solrelin.R
import com.solrelin.data.entity.DanMuLikeEvent

internal class DanMuLikeCallback(private val event: DanMuLikeEvent?) : () -> Unit {
    override fun invoke() {
        event?.view?.findViewById<ImageView>(R.id.ivLike)?.setImageResource(R.mipmap.ic_dan_mu_liked)
    }
}
