/*
 * Applies the decor view's default insets, then returns a copy with the top system inset zeroed so
 * content extends under the status bar, e.g. (0, 63, 0, 126) becomes (0, 0, 0, 126).
 */
package com.solrelin.video.activity

import android.view.View
import android.view.WindowInsets

internal object InsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val defaultInsets = v.onApplyWindowInsets(insets)
        val systemInsetInsets = defaultInsets.replaceSystemWindowInsets(defaultInsets.systemWindowInsetLeft, 0,
                defaultInsets.systemWindowInsetRight, defaultInsets.systemWindowInsetBottom)
        return systemInsetInsets
    }
}
