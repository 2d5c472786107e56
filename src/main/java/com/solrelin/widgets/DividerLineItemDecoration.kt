/*
 * Draws flat divider bands between RecyclerView items: getItemOffsets reserves dividerSize pixels
 * below (vertical) or right of (otherwise) each item, and onDraw paints that reserved strip. Both
 * consult hasDivider, so reserved space and painted bands cover the same items.
 */
package com.solrelin.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：orientation 为 1（纵向）时画在条目下方，否则画在右侧；showLast 为 false 时最后一项不画
 */
class DividerLineItemDecoration(context: Context, private val orientation: Int, private val dividerSize: Int,
                                private val showLast: Boolean) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }

    /**
     * True for every item when showLast is set; otherwise false only for the last adapter
     * position, e.g. with 5 items position 4 gets no divider.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return showLast || position != count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = dividerSize else outRect.right = dividerSize
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // Spans the parent's width inside its padding, from the item's bottom down by
                // dividerSize, e.g. bottom 120 and size 2 fill y 120 to 122.
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                        (child.bottom + dividerSize).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerSize).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
