/*
 * Spaces grid items evenly across columns and between rows.
 */
package com.solrelin.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：每列之间 horizontalSpace，每行之间 verticalSpace
 */
class SpaceItemDecoration(private val horizontalSpace: Int, private val verticalSpace: Int, private val spanCount: Int) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items being removed report -1, and they get no offset.
        if (position < 0) return
        val column = position % spanCount
        // Each gap is shared by its two neighbours: with horizontalSpace 30 and spanCount 3,
        // columns get left/right 0/20, 10/10 and 20/0, so every gap is 30 and every item gives up
        // 20.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        // The first row gets no top space.
        if (position >= spanCount) {
            outRect.top = verticalSpace
        }
    }
}
