/*
 * A padded row that shows a title, a value and an arrow icon, all from its own inflated layout.
 * Callers set the text from strings or string resources, toggle the arrow and register a click
 * action. setValueOrHide also hides the whole row when it has nothing to show. Title info is not
 * supported and throws.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class EgaDetailViewNavigationRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_navigation_row, this)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val paddingGrid = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        // The same padding is applied on all four sides, using the start/end form so that it
        // mirrors in right-to-left layouts.
        setPaddingRelative(paddingGrid, paddingGrid, paddingGrid, paddingGrid)
        layoutParams = params

        attrs?.readAttributes(R.styleable.EgaNavigationViewRow, context) {
            getString(R.styleable.EgaNavigationViewRow_ega_title)?.let { title ->
                setTitle(title)
            }
        }
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.ega_detail_title).text = title
    }

    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).text = context.getString(title)
    }

    override fun setValue(value: String) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = value
    }

    fun setValueOrHide(value: String?) {
        // For example, null or "  " gives false, which turns the row's visibility off, while "5
        // mg" gives true and the row is shown.
        visibility = (!value.isNullOrBlank()).toVisibility()
        // A blank but non-null value is still written to the text even though the row is hidden.
        value?.let { setValue(it) }
    }

    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = context.getString(value)
    }

    override fun setTitleInfo(time: String?) {
        // Callers that go through EgaTextRow must not call this on a navigation row.
        throw UnsupportedOperationException()
    }

    fun setArrow(show: Boolean) {
        findViewById<ImageView>(R.id.ega_detail_arrow).visibility = show.toVisibility()
    }

    fun setClickAction(action: () -> Unit) {
        // This replaces any earlier click listener, so only the latest action runs.
        setOnClickListener { action() }
    }
}
