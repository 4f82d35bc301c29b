package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

/**
 * A [ConstraintLayout] that displays [title], [title info] and [value], structured by a [ConstraintLayout].
 *
 * Displays title, information and value for a  particular row.
 *
 */
class EgaDetailViewTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_base_text_row, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val defaultHorizontalMargin = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        // Unlike the table rows, no vertical padding is added here.
        setPaddingRelative(defaultHorizontalMargin, 0, defaultHorizontalMargin, 0)

        // Each string attribute is applied only when present; ega_link below is always applied.
        attrs?.readAttributes(R.styleable.EgaDetailViewTextRow, context) {
            getString(R.styleable.EgaDetailViewTextRow_ega_title)?.let(this@EgaDetailViewTextRow::setTitle)
            getString(R.styleable.EgaDetailViewTextRow_ega_text)?.let(this@EgaDetailViewTextRow::setValue)
            getString(R.styleable.EgaDetailViewTextRow_ega_info)?.let(this@EgaDetailViewTextRow::setTitleInfo)
            // Defaults to false, so every row inflated with attributes gets setLinkable(false):
            // normal style and ega_text_01 color on the subtitle.
            getBoolean(R.styleable.EgaDetailViewTextRow_ega_link, false).let(this@EgaDetailViewTextRow::setLinkable)
        }
    }

    /**
     * Provide [marginTop] for the Detailview subtitle
     */
    fun addMarginTopOfSubtitle(@DimenRes marginTop: Int) {
        val margin = context.resources.getDimensionPixelSize(marginTop)
        val subtitle: TextView = findViewById(R.id.ega_detail_subtitle)
        // Sets padding, not margin, and resets the subtitle's start, end and bottom padding to
        // zero.
        subtitle.setPaddingRelative(0, margin, 0, 0)
    }

    /**
     * Setup [title] value for row
     * If the [title] is empty, set View.INVISIBLE
     */
    fun setTitleOrHide(title: String?) {
        when {
            title.isNullOrBlank() -> {
                findViewById<TextView>(R.id.ega_detail_title).visibility = View.INVISIBLE
            }
            else -> {
                findViewById<TextView>(R.id.ega_detail_title).apply {
                    text = title
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Setup [value] as subtitle for row
     * If the [value] is empty, the subtitle is hidden
     */
    fun setSubtitleOrHide(value: String?) {
        //for hiding subtitle
        findViewById<TextView>(R.id.ega_detail_subtitle).visibility = (!value.isNullOrBlank()).toVisibility()
        // A blank non-null value is still written while hidden; null keeps the previous text.
        value?.let {
            findViewById<TextView>(R.id.ega_detail_subtitle).text = value
        }
    }

    /**
     * Handle Inactive Title
     */
    fun setTitleInactive() {
        findViewById<TextView>(R.id.ega_detail_title).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.ega_text_02
            )
        )
    }

    /**
     * Setup [title] for row
     */
    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = title
        }
    }

    /**
     * Setup  [title] resource for row
     */
    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).apply {
            text = context.getString(title)
        }
    }

    /**
     * Setup [value] for row without a [title] information
     */
    override fun setValue(value: String) {
        findViewById<TextView>(R.id.ega_detail_subtitle).apply {
            text = value
        }
    }

    /**
     * Setup [value] from resource id for row without a [title] information
     */
    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).apply {
            text = context.getString(value)
        }
    }

    /**
     * Setup [value] for row, the row is hidden if [value] is null or blank
     */
    fun setValueOrHide(value: String?) {
        // Hides the whole row, so the title is hidden along with the value.
        visibility = (!value.isNullOrBlank()).toVisibility()
        value?.let { setValue(it) }
    }

    /**
     * Setup value from resource id for row, the row is hidden if [value] is null
     */
    fun setValueOrHide(@StringRes value: Int?) {
        // Any non-null id counts as present; the string it points to is not checked for blankness.
        visibility = (value != null).toVisibility()
        value?.let { setValue(value) }
    }

    /**
     * Setup a [title info] for Detailview Row
     */
    override fun setTitleInfo(time: String?) {
        when {
            time.isNullOrBlank() -> {
                // GONE rather than INVISIBLE, so the info view takes no space; the else branch
                // makes it visible again.
                findViewById<TextView>(R.id.ega_detail_title_information).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.ega_detail_title_information).apply {
                    text = time
                    visibility = View.VISIBLE
                }
            }
        }
    }

    fun setLinkable(value: Boolean = true) {
        if (value) {
            // Passing the current typeface keeps the font family from the layout and changes only
            // the style.
            findViewById<TextView>(R.id.ega_detail_subtitle).setTypeface(
                findViewById<TextView>(R.id.ega_detail_subtitle).typeface,
                Typeface.BOLD
            )
            findViewById<TextView>(R.id.ega_detail_subtitle).setTextColor(
                ContextCompat.getColor(
                    context, R.color.ega_action_01
                )
            )
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle).setTypeface(
                findViewById<TextView>(R.id.ega_detail_subtitle).typeface,
                Typeface.NORMAL
            )
            findViewById<TextView>(R.id.ega_detail_subtitle).setTextColor(
                ContextCompat.getColor(
                    context, R.color.ega_text_01
                )
            )
        }
    }
}
