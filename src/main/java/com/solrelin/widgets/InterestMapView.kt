/*
 * Draws a six-axis radar chart: concentric polygon rings, spokes from the centre, a filled score
 * shape and a title at each corner. Ring corners are computed once at construction from radius and
 * angleStep, while score and label points are recomputed on every draw from mData. Setting mData
 * triggers a redraw. onDraw does nothing while mData is null; otherwise it moves the origin and
 * draws rings, axes, score and labels, each inside its own save/restore.
 */
package com.solrelin.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.solrelin.data.entity.Form
import com.solrelin.util.DensityUtil
import kotlin.properties.Delegates

class InterestMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Entries are read by index, one per axis, so the list needs at least axisCount items.
     */
    var mData: List<Form>? = null
    set(value) {
        field = value
        invalidate()
    }

    private var radius by Delegates.notNull<Int>()  // 半径
    private var angleStep by Delegates.notNull<Float>()   //多边形步长（弧度）

    private var strokePaint: Paint? = null  //绘制多边形path
    private var textPaint: Paint? = null //标签文字
    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG) //分数多边形
    private var screenWidth by Delegates.notNull<Int>()
    private var screenHeight by Delegates.notNull<Int>()

    /**
     * Outer list holds one list per ring and inner lists one point per axis. Index 0 is the
     * outermost ring, because the scale (5 - r) / ringCount is 1.0 for r = 0 and 0.2 for r = 4.
     */
    private var gridPoints:ArrayList<ArrayList<PointF>>?=null
    private var scorePoints:ArrayList<PointF>?=null
    private var axisCount = 6   //多边形边数
    private var ringCount = 5   //多边形圈数


    /**
     * Sizes must come first, since initGridPoints reads the notNull radius and angleStep, which
     * throw if read before assignment.
     */
    init {
        initSizes()
        initGridPoints()
        initPaints()
    }

    private fun initPaints() {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint?.strokeWidth = DensityUtil.dpToPx(1f).toFloat()

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint?.textSize = DensityUtil.spToPx(11f)
        textPaint?.textAlign = Paint.Align.CENTER
        textPaint?.isFakeBoldText = true
        textPaint?.color = Color.BLACK
    }

    private fun initGridPoints() {
        gridPoints = ArrayList()
        for(r in 0 until ringCount){
            val points = ArrayList<PointF>()
            for( cnt in 0 until  axisCount) {
                // Subtracting PI / 2 puts the first corner at the top. With six axes, angleStep is
                // about 1.047 rad, and cnt = 0 lands at (0, -radius * scale) because canvas y
                // grows downward.
                val x = (radius * ((5 - r).toFloat() / ringCount) * Math.cos(angleStep * cnt - Math.PI / 2)).toFloat()
                val y = (radius * ((5- r).toFloat() / ringCount) * Math.sin(angleStep * cnt - Math.PI / 2)).toFloat()
                points.add(PointF(x,y))
            }
            gridPoints?.add(points)
        }

    }

    private fun initSizes(){
        radius = DensityUtil.dpToPx(70f)
        angleStep = (Math.PI * 2 / axisCount).toFloat()
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = screenWidth
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's specs and always measures a square whose side is the display width
        // in pixels.
        setMeasuredDimension(screenWidth,screenHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initSizes()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(mData == null) return
        //移动坐标系原点
        canvas?.run { translate((screenWidth/2).toFloat(),(width/4).toFloat()) }
        // drawRings sets strokePaint's style before drawAxes reuses that paint. The labels come
        // last so they are drawn over everything else.
        drawRings(canvas)
        drawAxes(canvas)
        drawScore(canvas)
        drawLabels(canvas)
    }

    private fun drawLabels(canvas: Canvas?) {
        canvas?.run { save() }
        val points = ArrayList<PointF>()
        // Labels sit 14dp past the outer ring, clear of its corners.
        val labelRadius = radius + DensityUtil.dpToPx(14f)
        for(cnt in 0 until axisCount){
            val x = Math.cos(angleStep * cnt - Math.PI /2).toFloat() * labelRadius
            val y = Math.sin(angleStep * cnt - Math.PI /2).toFloat() * labelRadius
            points.add(PointF(x,y))
        }

        val fontMetrics = textPaint?.fontMetrics

        for(cnt in 0 until  axisCount){
            val x = points[cnt].x
            // ascent is negative and descent positive, so subtracting their half-sum centres the
            // text vertically on the point. For example, ascent -30 and descent 8 shift the
            // baseline down by 11 px.
            val y = points[cnt].y - (fontMetrics!!.ascent + fontMetrics.descent)/2

            canvas?.run {
                drawText(mData!![cnt].title,x,y,textPaint)

            }
        }
        canvas?.run { restore() }




    }

    private fun drawScore(canvas: Canvas?) {
        canvas?.run { save() }
        scorePoints = ArrayList()
        for(cnt in 0 until axisCount) {
            // Score is taken as a percentage of radius: 50 reaches half the outer ring, and values
            // above 100 extend past it.
            val r = radius * (mData!![cnt].score.toFloat() /100)
            val x = Math.cos(angleStep * cnt - Math.PI / 2).toFloat() * r
            val y = Math.sin(angleStep * cnt - Math.PI / 2).toFloat() * r
            scorePoints?.add(PointF(x, y))
        }
        // The score shape uses its own paint, so rings and axes keep their 1dp width.
        scorePaint.strokeWidth = DensityUtil.dpToPx(2f).toFloat()
        scorePaint.color = Color.parseColor("#80CC32B5")
        scorePaint.style = Paint.Style.FILL_AND_STROKE
        val path = Path()
        for (cnt in 0 until axisCount) {
            val x = scorePoints!![cnt].x
            val y = scorePoints!![cnt].y
            if (cnt == 0)
                path.moveTo(x, y)
            else
                path.lineTo(x, y)

        }
        // Closing joins the last corner back to the first, so the whole hexagon is filled.
        path.close()
        canvas?.run { drawPath(path,scorePaint) }
        canvas?.run { restore() }

    }

    private fun drawAxes(canvas: Canvas?) {
        canvas?.run { save() }
        strokePaint?.color = Color.parseColor("#C8AD16")
        for (cnt in 0 until axisCount) {
            // Spokes end at the outermost ring's corners.
            val x = gridPoints!![0][cnt].x
            val y = gridPoints!![0][cnt].y
            canvas?.drawLine(0f,0f,x,y,strokePaint)
        }
        canvas?.run { restore() }
    }

    private fun drawRings(canvas: Canvas?) {
        canvas?.run { save() }
        strokePaint?.style = Paint.Style.STROKE
        val path = Path()
        for(r in 0 until ringCount){
            if(r==0)
                // Only the outermost ring is black; inner rings share the axis colour.
                strokePaint?.color = Color.parseColor("#000000")
            else
                strokePaint?.color = Color.parseColor("#C8AD16")

            for(cnt in 0 until axisCount){
                val x = gridPoints!![r][cnt].x
                val y = gridPoints!![r][cnt].y
                if(cnt==0)
                    path.moveTo(x,y)
                else
                    path.lineTo(x,y)

            }
            path.close()
            canvas?.run { drawPath(path,strokePaint) }
            // Clearing the path keeps the next drawPath from redrawing earlier rings in the new
            // colour.
            path.reset()

        }
        canvas?.run { restore() }
    }


}
