/*
 * Binds a timeline year row: the year TextView is looked up once at construction and refilled on
 * each bind.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class TimelineYearItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {
    private val yearTextView: TextView = itemView.findViewById(R.id.ega_tvItemYear)

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // Only the title is shown; isFirstInCurrentDay and payloads are ignored.
        yearTextView.text = item.getTitle(yearTextView.context)
    }
}
