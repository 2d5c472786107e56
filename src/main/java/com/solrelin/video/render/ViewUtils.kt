/*
 * Detaches a view from its parent so it can be added elsewhere; a null view or parent is ignored.
 */
package com.solrelin.video.render

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * 把 View 从它的父布局中移除，以便添加到新的父布局
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
