/*
 * ViewPager that neither intercepts nor handles touches, so swipes go to the page content and
 * pages change only in code.
 */
package com.solrelin.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 禁止左右滑动的 ViewPager，只能通过 setCurrentItem 切换
 */
class NoScrollViewpager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false
}
