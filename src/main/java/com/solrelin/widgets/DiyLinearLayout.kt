/*
 * Reports taps on the layout's own background: onTouchEvent runs only for touches no child
 * consumed, and the release point is then checked against each child's bounds.
 */
package com.solrelin.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 点在所有子 View 之外时回调 onDismissClick（用于点击空白处关闭弹窗）
 */
class DiyLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onDismissClick: (() -> Unit)? = null

    fun setOnDismissClick(onDismissClick: () -> Unit) {
        this.onDismissClick = onDismissClick
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val rect = Rect()
            val inChild = (0 until childCount).any {
                getChildAt(it).getHitRect(rect)
                rect.contains(event.x.toInt(), event.y.toInt())
            }
            if (!inChild) onDismissClick?.invoke()
        }
        // Returning true claims the gesture at ACTION_DOWN, which lets ACTION_UP arrive here, and
        // keeps touches from reaching views underneath.
        return true
    }
}
