/*
 * Draws one dot per page of a bound ViewPager, centred in the view, and paints the selected page's
 * dot with the selected paint. setViewPager moves the one page listener from the old pager to the
 * new one and takes the new pager's current item. That listener updates current and redraws.
 * onDraw reads the page count from the pager's adapter on every draw, so it needs no other state.
 */
package com.solrelin.widgets.superindicatorlibray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 圆点页码指示器，绑定 ViewPager 后跟随翻页
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    private var current = 0
    /**
     * Radius and gap are dp values turned into px by density; at density 3 the radius is 9 px and
     * the gap is 18 px.
     */
    private val radius = 3 * resources.displayMetrics.density
    private val gap = 6 * resources.displayMetrics.density
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Kept as one instance so that setViewPager can remove exactly the listener it added before.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }

    fun setViewPager(pager: ViewPager?) {
        // Detaching from the previous pager first stops it from still changing current after a
        // rebind.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        current = pager?.currentItem ?: 0
        pager?.addOnPageChangeListener(pageListener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.count ?: 0
        // With no adapter, or only zero or one page, nothing is drawn.
        if (count <= 1) return
        // With 3 pages, radius 9 and gap 18, total = 3*18 + 2*18 = 90. A width of 300 puts the
        // centres at 114, 150 and 186, so the row spans 105 to 195 around the middle at 150.
        val total = count * radius * 2 + (count - 1) * gap
        var cx = (width - total) / 2 + radius
        val cy = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(cx, cy, radius, if (i == current) selectedPaint else normalPaint)
            cx += radius * 2 + gap
        }
    }
}
