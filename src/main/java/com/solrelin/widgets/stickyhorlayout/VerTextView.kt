/*
 * Draws its text as a vertical column of single characters, then a filled quadratic curve along
 * its right edge whose bulge follows the drag offset that HorScrollView passes in through
 * setOfferSet. setText keeps the text in a private field and hands the superclass an empty string,
 * so the superclass draws no text of its own.
 */
package com.solrelin.widgets.stickyhorlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger

class VerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    //竖排绘制的文字
    private var text: CharSequence = "更多"
    //字符之间的间距
    private var charSpacing: Int = 0
    private var edgeMargin: Int = 0

    private var pathPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path: Path

    init {
        textPaint!!.isAntiAlias = true
        charSpacing = DensityUtil.dpToPx(4F)
        edgeMargin = DensityUtil.dpToPx(8F)
        pathPaint.setAntiAlias(true)
        pathPaint.setStyle(android.graphics.Paint.Style.FILL)
        pathPaint.setColor(Color.parseColor("#60f4d200"))
        pathPaint.setStrokeWidth(1f)
        path = Path()
    }

    override fun onDraw(canvas: Canvas?) {
        textPaint!!.textSize = textSize
        textPaint!!.color = currentTextColor
        textPaint!!.typeface = typeface
        val chars = text
        // The spacing is the bounds height of the whole string plus charSpacing, and y starts half
        // the column's spread above the baseline so the column centers on it: 3 characters with
        // spacing 50 sit at baseline -50, 0 and +50.
        val n = chars.length
        if (n > 0) {
            val r = Rect()
            textPaint.getTextBounds(chars.toString(), 0, chars.length, r)
            // x skips the left padding, the width of the left compound drawable and
            // compoundDrawablePadding; the drawable padding is added even when there is no
            // drawable.
            var x = layout.getLineLeft(0) + paddingLeft
            val drawables = compoundDrawables
            if (drawables[0] != null) {
                val bound = drawables[0].bounds
                x += (bound.right - bound.left).toFloat()
            }
            x += compoundDrawablePadding.toFloat()
            var y = baseline.toFloat()
            val spacing = charSpacing + (r.bottom - r.top)
            y -= (chars.length - 1) * spacing / 2
            for (i in 0..chars.length-1) {
                val ch = "${chars[i]}"
                canvas?.drawText(ch, x, y + i * spacing, textPaint)
            }
        }
        super.onDraw(canvas)
        path.reset()
        path.moveTo(this.width.toFloat() , DensityUtil.dpToPx(8F).toFloat())
        // The curve runs from the right edge, 8 dp below the top to 8 dp above the bottom, with
        // its control point at x = offset. Its middle sits at (width + offset) / 2, so a 120 px
        // view bulges to 60 at offset 0 and to 0 at offset -120.
        path.quadTo(offset,(this.height/2).toFloat(),this.width.toFloat(),this.height.toFloat()- DensityUtil.dpToPx(8F))
        Logger.logDebugWithTag("scrollOffset-->", "dis:  $offset")
        canvas?.drawPath(path, pathPaint)
    }

    /**
     * A replacement paint takes effect at the next onDraw, which resets its size, color and
     * typeface from the TextView.
     */
    protected var mTextPaint: TextPaint
        get() = textPaint
        set(mTextPaint) {
            this.textPaint = mTextPaint
        }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null text throws here.
        this.text = text!!
        super.setText("", type)
    }

    private var offset: Float = 0.toFloat()
    fun setOfferSet(offset: Float, offsetThreshold: Float){
        this.offset = offset
        invalidate()
    }

    /**
     * Sets the text to display vertically char by char.
     *
     * @param text text to draw; empty text is ignored
     */
    fun setVerticalText(text: CharSequence) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        this.text = text
        invalidate()
    }
}
