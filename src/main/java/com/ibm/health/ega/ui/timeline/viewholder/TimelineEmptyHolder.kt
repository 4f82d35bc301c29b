/*
 * Fills the empty-timeline placeholder with the item's title and text, both resolved through the
 * view's context.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import android.view.View

internal class TimelineEmptyHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        itemView.run {
            // run makes the itemView the receiver, so findViewById and context both refer to it.
            findViewById<TextView>(R.id.ega_timeline_empty_title).text = item.getTitle(context)
            findViewById<TextView>(R.id.ega_timeline_empty_text).text = item.getText(context)
        }
    }

}
