/*
 * Empty click handler; attaching it makes a view consume taps without acting.
 */
package com.solrelin.video.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
