/*
 * Adds a rubber-band overscroll to a RecyclerView child. When the list cannot scroll further in
 * the drag direction, or is already displaced, dispatchTouchEvent translates it by 0.6 of the
 * finger movement instead of passing the event on. The same deltas accumulate in totalOffset and
 * move the VerTextView hint, which switches to the release text once totalOffset reaches
 * hintOffset. On lift both animate back to zero, and lifting past the threshold calls
 * OnReleaseListener. Gesture state resets on each ACTION_DOWN.
 */
package com.solrelin.widgets.stickyhorlayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.solrelin.util.DensityUtil

class HorScrollView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private var totalOffset: Float = 0.toFloat()
    val SPEED = 0.6f

    private var recyclerView: RecyclerView? = null
    private var hintView: VerTextView? = null
    private var lastRawX: Float = 0.toFloat()
    private var lastRawY: Float = 0.toFloat()
    private var directionLocked: Boolean = false
    private var moveCount: Int = 0

    /**
     * Keeps a reference to the last RecyclerView and the last VerTextView added; other children
     * are simply added.
     */
    override fun addView(child: View?) {
        if (child is RecyclerView) {
            recyclerView = child
        } else if (child is VerTextView) {
            hintView = child
        }
        super.addView(child)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // The params go onto the child first because super.addView(child) reuses the child's own
        // layout params. Inflation uses this two-argument form, so XML children also pass the type
        // check.
        child?.layoutParams = params
        addView(child)
    }

    private var releaseAnimator: ValueAnimator? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (hintView != null) {
            // The threshold is minus the hint's width, e.g. a 120 px hint gives -120, or -60 dp
            // while the hint has no width yet.
            hintOffset = if (hintView != null) -hintView!!.width else 0
            hintOffset = if (hintOffset == 0) -DensityUtil.dpToPx(60F) else hintOffset
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (recyclerView == null) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                totalOffset = 0f
                moveCount = 0
                directionLocked = false
                lastRawX = ev.rawX
                lastRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (releaseAnimator != null && releaseAnimator!!.isRunning) {//releaseanimator在运行 分发事件
                    // While the release animation runs, moves are not applied; they reach children
                    // only once the list's translation is back to 0.
                    return if (recyclerView != null && recyclerView!!.getTranslationX().toInt() == 0) super.dispatchTouchEvent(ev) else true
                }

                val xO = ev.rawX - lastRawX
                val yO = ev.rawY - lastRawY

                // Until the direction locks on the third move, each move decides again whether the
                // parent may intercept: mostly horizontal keeps the gesture here, mostly vertical
                // lets the parent scroll.
                if (!directionLocked) {
                    if (Math.abs(xO) > Math.abs(yO)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                moveCount++
                if (moveCount > 2) {
                    directionLocked = true
                }

                lastRawX = ev.rawX
                lastRawY = ev.rawY
                // Finger moving right: the list is pulled right at its start, or eased back if
                // displaced left. On the way back x is clamped at 0 once the list can scroll;
                // translation -30 and a 20 px move give -18.
                if (xO * SPEED > 0) {
                    if (!recyclerView!!.canScrollHorizontally(-1) || recyclerView!!.getTranslationX() < 0) {
                        var x = recyclerView!!.getTranslationX() + xO * SPEED
                        if (recyclerView!!.canScrollHorizontally(-1) && x >= 0) {
                            x = 0f
                        }
                        // applied is the change left after clamping, so the hint moves exactly as
                        // far as the list.
                        val applied = x - recyclerView!!.getTranslationX()
                        recyclerView!!.setTranslationX(x)
                        setHintTextTranslationX(applied)
                    }else {
                        return if (recyclerView != null && recyclerView!!.getTranslationX().toInt() == 0) super.dispatchTouchEvent(ev) else true
                    }
                } else if (xO * SPEED < 0) {
                    // Mirror case for a leftward move at the list's end, e.g. translation 0 and a
                    // -50 px move give -30.
                    if (!recyclerView!!.canScrollHorizontally(1) || recyclerView!!.getTranslationX() > 0) {
                        var x = xO * SPEED + recyclerView!!.getTranslationX()
                        if (recyclerView!!.canScrollHorizontally(1) && x <= 0) {
                            x = 0f
                        }
                        val applied = x - recyclerView!!.getTranslationX()
                        recyclerView!!.setTranslationX(x)
                        setHintTextTranslationX(applied)
                    }else {
                        return if (recyclerView != null && recyclerView!!.getTranslationX().toInt() == 0) super.dispatchTouchEvent(ev) else true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)

                if (releaseAnimator != null && releaseAnimator!!.isRunning) {
                    return if (recyclerView != null && recyclerView!!.getTranslationX().toInt() == 0) super.dispatchTouchEvent(ev) else true
                }

                // Fires only on ACTION_UP, not CANCEL, and only if the accumulated drag reached
                // the threshold, e.g. totalOffset -130 with hintOffset -120.
                if(ev.action == MotionEvent.ACTION_UP && hintOffset != 0 && totalOffset <= hintOffset) {
                    if(releaseListener != null) {
                        releaseListener!!.onRelease()
                    }
                }

                //松手后回弹到原位
                releaseAnimator = ValueAnimator.ofFloat(1f, 0f)
                releaseAnimator!!.setDuration(300)
                // Each frame scales the current translation, not the start value, so the return is
                // faster than linear: -100 becomes -90 at 0.9, then -63 at 0.7, and 0 on the last
                // frame.
                releaseAnimator!!.addUpdateListener { animation ->
                    val curValue = animation.animatedValue as Float
                    if(recyclerView != null) {
                        recyclerView!!.setTranslationX(curValue * recyclerView!!.getTranslationX())
                    }
                    if(hintView != null) {
                        hintView!!.setTranslationX(curValue * hintView!!.getTranslationX())
                    }
                }
                releaseAnimator!!.start()
            }
            else -> {
            }
        }
        // Children get the event only while the list's translation truncates to 0; while the list
        // is displaced, this view consumes the gesture.
        return if (recyclerView != null && recyclerView!!.getTranslationX().toInt() == 0) super.dispatchTouchEvent(ev) else true
    }

    private var hintEnabled = true
    private var moreText = "更多"
    private var releaseText = "释放查看"
    private var hintOffset = -DensityUtil.dpToPx(60F)

    /**
     * Without a hint view totalOffset never changes, so the release listener cannot fire. Past the
     * threshold the hint stops at hintOffset and shows the release text, e.g. totalOffset -150
     * with hintOffset -120 places it at -120.
     */
    private fun setHintTextTranslationX(xO: Float) {
        if (hintEnabled && hintView != null) {
                totalOffset += xO
                var trans = totalOffset
                if (totalOffset <= hintOffset) {
                    hintView!!.setVerticalText(releaseText)
                    trans = hintOffset.toFloat()
                } else {
                    hintView!!.setVerticalText(moreText)
                }
                hintView!!.setOfferSet(trans, hintOffset.toFloat())
                hintView!!.setTranslationX(trans)
        }
    }

    private var releaseListener: OnReleaseListener? = null

    fun setListener(listener: OnReleaseListener){
        releaseListener = listener
    }

    fun interface OnReleaseListener {
        fun onRelease()
    }
}
