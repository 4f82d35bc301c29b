/*
 * Forwards the bound item and its first-in-day flag to a SickLeaveItemView row.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.SickLeaveItemView

internal class SickleaveItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // If itemView is not a SickLeaveItemView, the cast yields null and nothing is bound.
        with(itemView) {
            (itemView as? SickLeaveItemView)?.let { sickLeaveItemView ->
                sickLeaveItemView.setItem(
                    item,
                    isFirstInCurrentDay
                )
            }
        }
    }

}
