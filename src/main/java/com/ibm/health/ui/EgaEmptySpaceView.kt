/*
 * A plain view whose height and background colour are set in code from resources. It starts full
 * width and zero tall, so it takes no space until setGap runs.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * An empty row of a given height and colour, e.g. a gap between detail view sections.
 */
class EgaEmptySpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }

    fun setGap(@DimenRes gapRes: Int) {
        // Falls back to new full-width params when none are set. The height comes from the
        // dimension in whole pixels.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            .apply { height = resources.getDimensionPixelSize(gapRes) }
    }

    fun setGapColor(@ColorRes colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}
