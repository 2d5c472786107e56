/*
 * Lays items out in a grid like GridLayoutManager, but reports that vertical scrolling is
 * impossible, so the list never scrolls vertically by itself.
 */
package com.solrelin.ui.videodetail

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class NonScrollingGridLayoutManager(context: Context, spanCount: Int, private val activity: VideoDetailActivity, private val extra: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
