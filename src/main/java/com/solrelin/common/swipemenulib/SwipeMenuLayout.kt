/*
 * Row layout that places its children side by side, so child 0 fills the visible width and the
 * rest sit past the right edge as a menu. Scrolling this view horizontally reveals the menu.
 * Measuring sums the menu width, and interception starts a drag once movement passes the touch
 * slop. Touch handling then scrolls between zero and that width and snaps open or shut on release.
 * The scroll position is the only open state, and quickClose resets it without animation.
 */
package com.solrelin.common.swipemenulib

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * 侧滑菜单条目：第一个子 View 是内容，其余子 View 是右侧菜单；左滑露出菜单，松手超过一半展开，否则收起
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                height = child.measuredHeight
            } else {
                // Menu children get unlimited width and exactly the content's height. This relies
                // on child 0 being measured first.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                menuWidth += child.measuredWidth
            }
        }
        // Width follows the content child; with no children both sizes are zero.
        setMeasuredDimension(resolveSize(getChildAt(0)?.measuredWidth ?: 0, widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            // Past the slop the drag is taken, and the parent is told not to intercept for the
            // rest of the gesture.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left makes lastX - x positive and scrolls further open; e.g.
                // menuWidth 200, scrollX 150 and an 80px left move clamp to 200.
                scrollTo((scrollX + (lastX - event.x).toInt()).coerceIn(0, menuWidth), 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Integer half; e.g. menuWidth 200 opens when scrollX is above 100 and closes
                // otherwise.
                scrollTo(if (scrollX > menuWidth / 2) menuWidth else 0, 0)
                dragging = false
            }
        }
        // Always consumes, so once this view handles a gesture it receives the rest of it.
        return true
    }

    /**
     * 不做动画直接收起菜单
     */
    fun quickClose() {
        scrollTo(0, 0)
    }
}
