/*
 * Binds the timeline's error row. Nothing from the item is drawn; its only behavior is a refresh
 * action wired to clicks on the error text view.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasRefreshAction

class TimelineErrorHolder(itemView: View) : BaseTimelineViewHolder(itemView), HasRefreshAction {

    override fun updateView(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
    }

    /**
     * A non-null action makes a tap on the error text call it. Assigning null removes the click
     * handler, so the row stops reacting.
     */
    override var refreshAction: (() -> Unit)? = null
        set(listener) {
            field = listener
            if (listener != null) {
                itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener {
                    listener.invoke()
                }
            } else {
                itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener(null)
            }
        }
}
