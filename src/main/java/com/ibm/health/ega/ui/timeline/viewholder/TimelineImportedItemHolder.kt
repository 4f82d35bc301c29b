/*
 * Imported timeline row that keeps its parent's swipe and delete listeners, but whose bind always
 * redraws through setItem, even for a CloseSwipeMenu payload.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.TimelineItemView

class TimelineImportedItemHolder(itemView: View) : TimelineImportedSwipeableItemHolder(itemView) {

    override fun updateView(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
        (itemView as? TimelineItemView)?.setItem(item, isFirstInCurrentDay)
    }
}
