/*
 * Shows a full-window, undimmed overlay where the user drags a text label inside a box laid over
 * the screen, then confirms its position. The box is placed from the constructor margins and size,
 * and a view above it is sized to fill the strip over the box. After layout, the box and label
 * sizes are cached, and the touch listener uses them to keep the label inside the box. Confirm
 * reports the label's center relative to the box, plus its text, through the callback.
 */
package com.solrelin.ui.dialog

import com.solrelin.common.util.ScreenUtils
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.solrelin.R
import java.util.concurrent.TimeUnit

class DanmuPositionDialog(context: Context, private val content: String, private val marginLeft: Float, private var marginTop: Float, private val width: Int, private val height: Int, private var fullScreen: Int, var callback: (x: Float, y: Float, content: String) -> Unit) : AlertDialog(context, R.style.TransparentDialogStyle) {

    /**
     * Measured sizes filled in by the post block after the first layout pass; they stay 0 until
     * then.
     */
    var textHeight: Int = 0
    var textWidth: Int = 0
    var contentWidth = 0
    var contentHeight = 0
    /**
     * Touch point of the last ACTION_DOWN, in the label's own coordinates, used as the grab offset
     * while dragging.
     */
    var downX = 0
    var downY = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_danmu_position)
        window?.run {
            setDimAmount(0F)

        }
        // Setting the attributes back onto the window applies the MATCH_PARENT size, so the
        // overlay covers the whole window.
        window?.attributes?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window?.attributes = window?.attributes
        // Without full screen the status bar takes space above the dialog content
        if (fullScreen == 0) {
            marginTop -= ScreenUtils.getStatusBarHeight()
        } else {
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val ivContent = findViewById<RelativeLayout>(R.id.llContent)
        (ivContent.layoutParams as RelativeLayout.LayoutParams).apply {
            height = this@DanmuPositionDialog.height
            width = this@DanmuPositionDialog.width
            topMargin = marginTop.toInt()
            leftMargin = marginLeft.toInt()
        }.also { ivContent.layoutParams = it }
        val vTopBg = findViewById<View>(R.id.vTopBg)
        (vTopBg.layoutParams as RelativeLayout.LayoutParams).apply {
            // The top filler gets the same height as the box's top margin, which has already been
            // adjusted for the status bar.
            height = (ivContent.layoutParams as RelativeLayout.LayoutParams).topMargin
        }.also { vTopBg.layoutParams = it }
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.text = content
        // post runs after layout, so width and height hold real measured values here instead of 0.
        tvContent.post {
            contentHeight = ivContent.height
            contentWidth = ivContent.width
            textWidth = tvContent.width
            textHeight = tvContent.height
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // throttleFirst drops further taps within 2 seconds, so the callback fires only once on a
        // double tap.
        RxView.clicks(findViewById<TextView>(R.id.tvConfirm)).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The center is taken from x and y, which are relative to the box, for example a label
            // at x=40 with width 100 gives 90.
            val x = tvContent.x + tvContent.width / 2
            val y = tvContent.y + tvContent.height / 2
            callback.invoke(x, y, tvContent.text.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.tvContent).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                //记录每次移动的位置和按下的位置之间的距离
                val moveX = event.x.toInt()
                val moveY = event.y.toInt()
                // event.x is relative to the label, so the distance from the grab point is how far
                // the label must shift, for example left=100, downX=20, event.x=35 gives left=115.
                val XPosition = moveX - downX
                val YPosition = moveY - downY
                val textView = findViewById<TextView>(R.id.tvContent)
                var top = textView.top + YPosition
                var left = textView.left + XPosition
                if (top < 0) {
                    top = 0
                }

                if (left < 0) {
                    left = 0
                }
                // Clamps the label inside the box, for example with contentWidth 600 and a label
                // width of 200, left is capped at 400.
                if (left > contentWidth - textView.width) {
                    left = contentWidth - textView.width
                }
                if (top > contentHeight - textView.height) {
                    top = contentHeight - textView.height
                }
                val params = textView.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = top
                params.leftMargin = left
                // CENTER_IN_PARENT would override the margins, so it is removed once the label
                // starts being dragged.
                params.removeRule(RelativeLayout.CENTER_IN_PARENT)
                textView.layoutParams = params
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 按下时记录按下的位置
                this.downX = event.x.toInt()
                this.downY = event.y.toInt()
            }
            // Returning true consumes ACTION_DOWN, which is needed for the later ACTION_MOVE
            // events to reach this listener.
            true
        }
    }
}
