/*
 * Shows one title and value pair as a full-width row by inflating a shared layout into itself and
 * padding it. Every setter then looks up one of two TextViews by id and writes a plain string or a
 * resolved string resource into it. The title-info call from EgaTextRow is rejected, and setBold
 * restyles both views together.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.R

/**
 * A [ConstraintLayout] that displays a title and value row.
 */
class EgaDetailViewTableRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        // The layout must be inflated first, because every setter finds its TextView by id inside
        // this view and would find nothing before this call.
        inflate(context, R.layout.ega_common_detailview_table_row, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        val verticalMargin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_half)
        // The two grid dimensions are applied as padding, not margins. Relative padding makes
        // start and end swap sides in right-to-left layouts.
        setPaddingRelative(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
    }

    /**
     * Setup [title] text value for row
     */
    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = title
        }
    }

    /**
     * Setup  [title] text value from resource id for row
     */
    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = context.getString(title)
        }
    }

    /**
     * Setup [value] for row
     */
    override fun setValue(value: String) {
        findViewById<TextView>(R.id.ega_detail_title_information).apply {
            text = value
        }
    }

    /**
     * Setup [value] text  from resource id for row
     */
    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_title_information).apply {
            text = context.getString(value)
        }
    }

    /**
     * Not supported by this row, always throws [UnsupportedOperationException]
     */
    override fun setTitleInfo(time: String?) = throw UnsupportedOperationException()

    /**
     * Sets the title and the value to bold or normal together. Passing null as the typeface
     * applies the style to the default font family, so any font set on these views in the layout
     * is not kept.
     */
    fun setBold(isBold: Boolean) {
        if (isBold) {
            findViewById<TextView>(R.id.ega_detail_title).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.ega_detail_title_information).setTypeface(null, Typeface.BOLD)
        }
        else {
            findViewById<TextView>(R.id.ega_detail_title).setTypeface(null, Typeface.NORMAL)
            findViewById<TextView>(R.id.ega_detail_title_information).setTypeface(null, Typeface.NORMAL)
        }
    }
}
