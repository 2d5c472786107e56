/*
 * Draws group headers for a RecyclerView whose items map to RecentGroup entries: getItemOffsets
 * opens a header-sized gap above the first item of each group, and onDrawOver paints headers in
 * those gaps and pins the topmost visible item's header to the top. Items with no group get
 * neither.
 */
package com.solrelin.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.data.entity.response.RecentGroup

/**
 * 分组吸顶标题：每组第一项上方留出标题栏，列表顶部始终显示当前组的标题
 */
class StickySectionDecoration(context: Context, private val groupProvider: GroupProvider) : RecyclerView.ItemDecoration() {

    fun interface GroupProvider {
        fun getGroup(itemPosition: Int): RecentGroup?
    }

    private val density = context.resources.displayMetrics.density
    /**
     * 30dp header and 16dp text inset, e.g. at density 3 that is 90 and 48 pixels.
     */
    private val headerHeight = (30 * density).toInt()
    private val textPadding = 16 * density
    private val backgroundPaint = Paint().apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 14 * context.resources.displayMetrics.scaledDensity
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val group = groupProvider.getGroup(parent.getChildAdapterPosition(view)) ?: return
        if (group.isFirstViewInGroup()) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val group = groupProvider.getGroup(position) ?: continue
            // The first attached child gets the pinned header, bottom at max(headerHeight,
            // child.top), so it stays at the top or sits in the gap above a lower first item.
            if (i == 0) {
                // 顶部吸顶：本组最后一项滑出时把标题一起推上去
                var bottom = maxOf(headerHeight, child.top).toFloat()
                // E.g. header 90 px with the group's last item bottom at 60 draws the header from
                // -30 to 60.
                if (group.isLastViewInGroup() && child.bottom < headerHeight) {
                    bottom = child.bottom.toFloat()
                }
                drawHeader(c, group.title, left, right, bottom)
            } else if (group.isFirstViewInGroup()) {
                drawHeader(c, group.title, left, right, child.top.toFloat())
            }
        }
    }

    private fun drawHeader(c: Canvas, title: String, left: Float, right: Float, bottom: Float) {
        c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint)
        // Centres the text in the band: half the spare height above the text size, raised by half
        // the descent.
        val baseline = bottom - (headerHeight - textPaint.textSize) / 2 - textPaint.descent() / 2
        c.drawText(title, left + textPadding, baseline, textPaint)
    }
}
