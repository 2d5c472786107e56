/*
 * Touch listener that always returns false, so it never consumes a touch event.
 */
package com.solrelin.ui.play.playhorizontal

import android.view.MotionEvent
import android.view.View

internal object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
}
