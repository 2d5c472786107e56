/*
 * While looping is on and the view is attached, it advances the pager one page every INTERVAL ms
 * and wraps from the last page to the first. A single runnable reposts itself. setLooperPic and
 * the attach callback post it, and setLooperPic and the detach callback remove it.
 */
package com.solrelin.widgets.superindicatorlibray

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 轮播 ViewPager：setLooperPic(true) 后每隔 3 秒自动翻到下一页，最后一页之后回到第一页
 */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var looperPic = false

    private val nextPage = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (looperPic && count > 1) {
                // With 4 pages, item 3 goes to (3+1)%4 = 0, which is the wrap to the first page.
                setCurrentItem((currentItem + 1) % count, true)
            }
            // It reposts even when it skipped the turn, so the cycle runs until removeCallbacks in
            // setLooperPic or on detach.
            postDelayed(this, INTERVAL)
        }
    }

    fun setLooperPic(looperPic: Boolean) {
        this.looperPic = looperPic
        // Removing first keeps repeated calls from stacking extra posts.
        removeCallbacks(nextPage)
        if (looperPic && isAttachedToWindow) postDelayed(nextPage, INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (looperPic) postDelayed(nextPage, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
