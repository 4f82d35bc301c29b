/*
 * Base view holder for timeline rows. bind stores the item, paints the row background from the
 * item's type and highlight state, and then hands off to the subclass's updateView. Click
 * listeners read the stored item when the click happens, not when they are attached. A listener
 * set once therefore keeps firing with the current item after the holder is recycled. A click
 * before the first bind does nothing.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemClickListener

abstract class BaseTimelineViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    HasOnItemClickListener {

    protected var item: TimelinePresentation? = null
        private set

    /**
     * Assigning null also removes the click handler from itemView. Any other value is attached
     * through applyOnItemClickListener.
     */
    override var onItemClickListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            field = listener

            if (listener == null) {
                itemView.setOnClickListener(null)
            } else {
                applyOnItemClickListener(listener)
            }
        }

    /**
     * Subclasses can override this to attach the listener to a different view or in another way.
     */
    protected open fun applyOnItemClickListener(listener: (TimelinePresentation) -> Unit) {
        itemView.setOnClickListener { item?.let(listener) }
    }

    /**
     * Order matters: an AppointmentSuggestion is always white, even when it is highlighted.
     */
    @ColorRes
    private fun getBackgroundRes(item: TimelinePresentation): Int =
        when {
            item is TimelinePresentation.AppointmentSuggestion -> R.color.ega_white
            item.highlighted -> R.color.ega_brand_10
            else -> R.color.ega_ui_02
        }

    fun bind(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // The item is stored before updateView runs, so listeners and subclasses see the newly
        // bound item.
        this.item = item
        itemView.setBackgroundColor(
            ContextCompat.getColor(itemView.context, getBackgroundRes(item))
        )
        updateView(item, isFirstInCurrentDay, payloads)
    }

    abstract fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean, payloads: List<Any>
    )

}
