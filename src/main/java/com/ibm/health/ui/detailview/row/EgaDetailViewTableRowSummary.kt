/*
 * Builds a full-width summary row with a title, a subtitle and a subtitle value, inflated from its
 * own layout and padded like the plain table row. When the row is created from XML, the ega_title
 * and ega_color attributes are applied once during construction. After that, the setters write
 * directly into the TextViews found by id, and the title-info call from EgaTextRow is rejected.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

/**
 * A [ConstraintLayout] that displays summary title and subtitle.
 */
class EgaDetailViewTableRowSummary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_table_row_summary, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        val verticalMargin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_half)
        setPaddingRelative(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)

        // attrs is null when the view is created in code, so this block runs only when the row is
        // inflated from XML. The title is set only when ega_title is present; otherwise the
        // layout's own text stays.
        attrs?.readAttributes(R.styleable.EgaTableViewRow, context) {
            getString(R.styleable.EgaTableViewRow_ega_title)?.let(this@EgaDetailViewTableRowSummary::setTitle)
            // Whenever this block runs, the background is set: without ega_color it falls back to
            // ega_white. The resolved color int is a non-null Int, so the reference picks View's
            // setBackgroundColor(Int) rather than the nullable resource overload below.
            getColor(
                R.styleable.EgaTableViewRow_ega_color,
                ContextCompat.getColor(context, R.color.ega_white)
            ).let(this@EgaDetailViewTableRowSummary::setBackgroundColor)
        }
    }

    /**
     * Setup [title] text for summary
     */
    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = title
        }
    }

    /**
     * Setup [title] text from resource id for summary
     */
    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = context.getString(title)
        }
    }

    /**
     * Setup [value] for summary
     */
    override fun setValue(value: String) {
        findViewById<TextView>(R.id.ega_detail_subtitle_value).apply {
            text = value
        }
    }

    /**
     * Setup [value] from resource id for summary
     */
    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle_value).apply {
            text = context.getString(value)
        }
    }

    /**
     * Setup string for subtitle
     */
    fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.ega_detail_subtitle).apply {
            text = subtitle
        }
    }

    /**
     * Setup string res for subtitle
     */
    fun setSubtitle(@StringRes subtitle: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).apply {
            text = context.getString(subtitle)
        }
    }

    /**
     * Setup [backgroundColor] for summary
     */
    fun setBackgroundColor(@ColorRes backgroundColor: Int?) {
        // A null resource leaves the background unchanged. Otherwise the id is resolved to a color
        // int, and because that value is a non-null Int, the call goes to View's
        // setBackgroundColor instead of back into this method.
        backgroundColor?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
    }

    /**
     * Not supported by this row, always throws [UnsupportedOperationException]
     */
    override fun setTitleInfo(time: String?) = throw UnsupportedOperationException()
}
