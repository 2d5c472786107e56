/*
 * Records the heights of laid-out items by adapter position so the vertical scroll offset can be
 * summed rather than estimated.
 */
package com.solrelin.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 记录每个条目的高度，computeVerticalScrollOffset 返回准确的滚动距离（条目高度不一致时也准确）
 */
class OffsetLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private val heights = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            heights[getPosition(child)] = child.height
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        val first = findFirstVisibleItemPosition()
        val firstView = findViewByPosition(first) ?: return 0
        // Offset is the hidden part of the first visible item plus all heights before it, e.g.
        // heights 100 and 150 with the third item's top at -30 give 280; unrecorded positions
        // count as 0.
        var offset = -firstView.top
        for (i in 0 until first) {
            offset += heights[i] ?: 0
        }
        return offset
    }
}
