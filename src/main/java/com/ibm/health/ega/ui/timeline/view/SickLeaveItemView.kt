/*
 * Binds a TimelinePresentation to a sick-leave row: the title, the day label and its color, the
 * two vertical divider backgrounds and an optional subtitle. Child views are found by id, so the
 * layout holding those ids must already be inside this FrameLayout before setItem runs.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class SickLeaveItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setItem(item: TimelinePresentation, isFirstItemInCurrentDay:Boolean) {

        findViewById<TextView>(R.id.ega_item_title).text = item.getTitle(context)
        findViewById<TextView>(R.id.ega_day_item).text = item.dayOfMonth()
        findViewById<TextView>(R.id.ega_day_item).setTextColor(item.getDateColor(context))

        findViewById<View>(R.id.ega_divider_vertical_top)
            .setBackgroundResource(item.getTopVerticalDivider(isFirstItemInCurrentDay))

        findViewById<View>(R.id.ega_divider_vertical_bottom)
            .setBackgroundResource(item.getBottomVerticalDivider())

        // Only an empty, non-null text hides the subtitle. A null text takes the else branch,
        // which sets null text and keeps the view visible.
        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_item_subtitle_1).text = item.getText(context)
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.VISIBLE
        }
    }

}
