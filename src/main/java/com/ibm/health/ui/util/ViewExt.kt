/*
 * View and list helpers that mostly read or change layout state. Bitmap capture, overlap tests and
 * visible positions rely on a finished measure and layout, and waitForLayout gives a way to run
 * such code once that has happened. The margin and visibility helpers change view state, and
 * setMargins then requests a new layout.
 */
package com.ibm.health.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    // With attachToRoot false, the parent supplies layout params, but the caller must add the view
    // itself.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

internal fun View.generateBitmap(): Bitmap {
    // The current width and height are used, so the view must already be laid out, since
    // createBitmap rejects a zero size. A white fill first gives transparent areas a white
    // background.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}

internal fun View.waitForLayout(f: () -> Unit) {
    with(viewTreeObserver) {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed before f is called, so f runs only once, on the first
                // global layout after this call.
                removeOnGlobalLayoutListener(this)
                f()
            }
        })
    }
}

internal fun View.getFirstAndLastVisibleItemsPosition(): Pair<Int, Int>? {
    // The result is null unless the view is a RecyclerView whose layout manager is a
    // LinearLayoutManager or a subclass such as GridLayoutManager.
    return (this as? RecyclerView)?.layoutManager?.let {
        val layoutManager = (it as? LinearLayoutManager)
        layoutManager?.run {
            Pair(findFirstVisibleItemPosition(), findLastVisibleItemPosition())
        }
    }
}

internal fun View.getListOfVisibleItemsPosition(): List<Int>? {
    getFirstAndLastVisibleItemsPosition()?.let {
        // Both positions are included; e.g. (2, 5) gives 2, 3, 4, 5, and (-1, -1) gives none.
        return (it.first..it.second).filter { position -> position != RecyclerView.NO_POSITION }
    }
    return null
}

internal fun View.startAnimation(@AnimRes animResId: Int) {
    this.startAnimation(AnimationUtils.loadAnimation(context, animResId))
}

internal fun View.setVisible(isVisible: Boolean){
    this.visibility = if(isVisible) View.VISIBLE else View.GONE
}

internal fun View.isOverlapping(view: View): Boolean {
    val coordinates = IntArray(2)
    val coordinates2 = IntArray(2)
    this.getLocationOnScreen(coordinates)
    view.getLocationOnScreen(coordinates2)
    // Each rect is the screen position plus the measured size. intersect needs a real overlap, so
    // (0,0,100,50) against one starting at x 100 gives false. It also shrinks firstView to the
    // overlap, which is then discarded.
    val firstView =
        Rect(coordinates[0], coordinates[1], coordinates[0] + measuredWidth, coordinates[1] + measuredHeight)
    val secondView =
        Rect(
            coordinates2[0],
            coordinates2[1],
            coordinates2[0] + view.measuredWidth,
            coordinates2[1] + view.measuredHeight
        )
    return firstView.intersect(secondView)
}

internal fun View.setMargins(
    @DimenRes startMarginRes: Int? = null,
    @DimenRes topMarginRes: Int? = null,
    @DimenRes endMarginRes: Int? = null,
    @DimenRes bottomMarginRes: Int? = null
) {
    // Only MarginLayoutParams carry margins, so views with other params stay unchanged. A null
    // argument keeps that margin, and each dimension is truncated to whole pixels.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        startMarginRes?.run { p.marginStart = context.resources.getDimension(this).toInt() }
        topMarginRes?.run { p.topMargin = context.resources.getDimension(this).toInt() }
        endMarginRes?.run { p.marginEnd = context.resources.getDimension(this).toInt() }
        bottomMarginRes?.run { p.bottomMargin = context.resources.getDimension(this).toInt() }
        // The new margins take effect only after this request for a new layout.
        requestLayout()
    }
}

/**
 * true for VISIBLE; false sets GONE, as [setVisible] does. The setter carries another JVM name,
 * since setVisible already has its one.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("assignVisible")
    set(value) = setVisible(value)
