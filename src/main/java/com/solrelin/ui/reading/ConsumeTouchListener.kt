/*
 * Touch listener that reports every touch event as consumed.
 */
package com.solrelin.ui.reading

import android.view.MotionEvent
import android.view.View

object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true

}
