/*
 * Image view that pinch-zooms and pans by editing its own matrix: the scale detector multiplies
 * zoomMatrix and a running scale kept within 1 to 3, the gesture detector pans only while zoomed,
 * and applyZoom switches between FIT_CENTER at scale 1 and MATRIX above it. Taps are forwarded to
 * the listener set by setOnDoubleTapListener.
 */
package com.solrelin.widgets.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可双指缩放、拖动的图片；单击 / 双击交给 setOnDoubleTapListener 设置的监听
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoomMatrix = Matrix()
    private var scale = 1f
    private var doubleTapListener: GestureDetector.OnDoubleTapListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // On the first zoom step the matrix starts from the current image matrix, so zooming
            // begins from the fitted image.
            if (scale == 1f) zoomMatrix.set(imageMatrix)
            // The factor is trimmed so the result stays in range, e.g. scale 2.5 and pinch 1.5
            // would give 3.75, so the factor becomes 1.2 and scale 3.
            val factor = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE) / scale
            scale *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    /**
     * SimpleOnGestureListener also implements OnDoubleTapListener, so the detector delivers tap
     * and double-tap events here.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = doubleTapListener?.onSingleTapConfirmed(e) ?: false

        override fun onDoubleTap(e: MotionEvent): Boolean = doubleTapListener?.onDoubleTap(e) ?: false

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = doubleTapListener?.onDoubleTapEvent(e) ?: false
    })

    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener?) {
        doubleTapListener = listener
    }

    private fun applyZoom() {
        if (scale <= 1f) {
            zoomMatrix.reset()
            scale = 1f
            scaleType = ScaleType.FIT_CENTER
        } else {
            scaleType = ScaleType.MATRIX
            imageMatrix = zoomMatrix
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // The parent may intercept drags only while the image is at scale 1.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 3f
    }
}
