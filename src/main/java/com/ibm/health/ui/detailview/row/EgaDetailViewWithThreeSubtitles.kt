/*
 * A row view that shows one title and up to three subtitles, inflating its children from a layout
 * into itself. Each of the four setters works on its own: a null or blank string collapses its
 * TextView with GONE so it takes no space, and any other string makes it visible and shows the
 * text. The row therefore shrinks to just the lines that have content.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.R

class EgaDetailViewWithThreeSubtitles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation must come first, because the setters below look up these child views by id and
        // would find nothing without it.
        inflate(context, R.layout.ega_common_base_text_with_three_subtitles, this)

        // Width fills the parent and height wraps whichever lines are currently visible.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Start and end padding follow layout direction, so the inset swaps sides in right-to-left
        // locales, while top and bottom stay at zero.
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
        layoutParams = params
    }

    fun setTitle(title: String?) {
        // A string such as "  " counts as blank and hides the title, exactly as null does.
        if (title.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_detail_title).text = title
        }
    }

    fun setSubtitle1(subtitle1: String?) {
        if (subtitle1.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_1).text = subtitle1
        }
    }

    fun setSubtitle2(subtitle2: String?) {
        if (subtitle2.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_2).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_2).text = subtitle2
        }
    }

    fun setSubtitle3(subtitle3: String?) {
        if (subtitle3.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_3).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_3).text = subtitle3
        }
    }
}
