/*
 * Binds a TimelinePresentation to a suggestion row: the title, the author subtitle, the arrow icon
 * and an optional text line. All views are looked up by id in a layout that must already be
 * inflated.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class SuggestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setItem(item: TimelinePresentation) {

        findViewById<TextView>(R.id.ega_suggestion_item_title).text = item.getTitle(context)
        findViewById<TextView>(R.id.ega_suggestion_item_subtitle_2).text = item.authorSubtitle(context)
        // A null iconArrow passes resource id 0 instead of an icon.
        findViewById<AppCompatImageView>(R.id.ega_suggestion_item_icon).setImageResource(item.iconArrow ?: 0)

        // Hides the subtitle only when the text is empty but not null. A null text keeps it
        // visible with null text.
        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).text = item.getText(context)
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).visibility = View.VISIBLE
        }
    }
}
