package com.ibm.health.ui.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

/**
 * Shows the four corners of a crop area as handles joined by lines; the user drags the handles.
 *
 * Points are in the pixels of the image the view lies over. The view is that image's size plus
 * ega_grid_four, centred on it, so the points are drawn inset by half of ega_grid_four. Keys are
 * [TOP_LEFT], [TOP_RIGHT], [BOTTOM_LEFT] and [BOTTOM_RIGHT].
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val points = mutableMapOf<Int, Point>()
    private val inset = context.resources.getDimension(R.dimen.ega_grid_four) / 2
    private val handleRadius = context.resources.getDimension(R.dimen.ega_grid_one)
    private var draggedCorner: Int? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ega_action_01)
        strokeWidth = context.resources.getDimension(R.dimen.ega_grid_half) / 2
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * Sorts four points into corners by their place around the points' centre. Any other number
     * of points gives an empty map, which leaves the handles at the corners of the image.
     */
    fun getOrderedPoints(points: List<Point>): Map<Int, Point> {
        if (points.size != CORNERS.size) return emptyMap()
        val centerX = points.sumBy { it.x } / points.size.toFloat()
        val centerY = points.sumBy { it.y } / points.size.toFloat()
        val ordered = mutableMapOf<Int, Point>()
        points.forEach { point ->
            val corner = when {
                point.x < centerX && point.y < centerY -> TOP_LEFT
                point.x >= centerX && point.y < centerY -> TOP_RIGHT
                point.x < centerX -> BOTTOM_LEFT
                else -> BOTTOM_RIGHT
            }
            ordered[corner] = point
        }
        // Two points in one quadrant mean a shape that cannot be sorted this way.
        return if (ordered.size == CORNERS.size) ordered else emptyMap()
    }

    fun getPoints(): Map<Int, Point> = points.toMap()

    fun setPoints(pointsMap: Map<Int, Point>) {
        points.clear()
        pointsMap.forEach { (corner, point) -> points[corner] = Point(point) }
        if (width > 0) fillMissingCorners()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fillMissingCorners()
    }

    private fun fillMissingCorners() {
        val right = maxOf(0, (width - 2 * inset).toInt())
        val bottom = maxOf(0, (height - 2 * inset).toInt())
        points.getOrPut(TOP_LEFT) { Point(0, 0) }
        points.getOrPut(TOP_RIGHT) { Point(right, 0) }
        points.getOrPut(BOTTOM_LEFT) { Point(0, bottom) }
        points.getOrPut(BOTTOM_RIGHT) { Point(right, bottom) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.size != CORNERS.size) return
        OUTLINE.zipWithNext().forEach { (from, to) ->
            val a = points.getValue(from)
            val b = points.getValue(to)
            canvas.drawLine(a.x + inset, a.y + inset, b.x + inset, b.y + inset, paint)
        }
        points.values.forEach { canvas.drawCircle(it.x + inset, it.y + inset, handleRadius, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x - inset
        val y = event.y - inset
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearest handle within the touch slop of four handle radii is picked up.
                draggedCorner = points.entries
                    .map { it.key to Math.hypot((it.value.x - x).toDouble(), (it.value.y - y).toDouble()) }
                    .filter { it.second <= TOUCH_RADII * handleRadius }
                    .minBy { it.second }?.first
                return draggedCorner != null
            }
            MotionEvent.ACTION_MOVE -> draggedCorner?.let { corner ->
                points[corner] = Point(
                    x.toInt().coerceIn(0, maxOf(0, (width - 2 * inset).toInt())),
                    y.toInt().coerceIn(0, maxOf(0, (height - 2 * inset).toInt()))
                )
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggedCorner = null
        }
        return draggedCorner != null
    }

    companion object {
        const val TOP_LEFT = 0
        const val TOP_RIGHT = 1
        const val BOTTOM_LEFT = 2
        const val BOTTOM_RIGHT = 3
        private val CORNERS = listOf(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT)
        private val OUTLINE = listOf(TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, TOP_LEFT)
        private const val TOUCH_RADII = 4
    }
}
