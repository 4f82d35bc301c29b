/*
 * A padded, full-width row with a fixed background color that shows a title and a value from its
 * inflated layout, set from strings or string resources. Unlike the navigation row, it reads no
 * XML attributes, has no arrow or click action, and throws on title info.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

class EgaDetailViewSummaryRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_summary_row, this)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val paddingGrid = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(paddingGrid, paddingGrid, paddingGrid, paddingGrid)
        layoutParams = params
        // The background color is set once at construction, and any later background the caller
        // sets replaces it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.ega_ui_03))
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

    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = context.getString(value)
    }

    override fun setTitleInfo(time: String?) {
        // Title info is unsupported here, so EgaTextRow callers must avoid calling this on a
        // summary row.
        throw UnsupportedOperationException()
    }
}
