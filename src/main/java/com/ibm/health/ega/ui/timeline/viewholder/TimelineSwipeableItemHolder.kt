/*
 * Binds a regular timeline entry in a swipeable TimelineItemView, turning surface taps, the delete
 * and edit buttons and the opening of the swipe menu into callbacks with the bound item. Callbacks
 * look up item when the event fires. A recycled holder therefore reports what it currently shows,
 * and the call is skipped while item is null.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.setSafeOnClickListener
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.TimelineItemView
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemDeleteClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemEditClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener

open class TimelineSwipeableItemHolder(itemView: View) : BaseTimelineViewHolder(itemView),
    HasOnItemMenuOpenedListener, HasOnItemDeleteClickListener, HasOnItemEditClickListener {

    /**
     * Held so that the next assignment of onItemMenuOpenedListener can remove the previously
     * registered swipe listener.
     */
    private var swipeListener: SwipeLayout.SwipeListener? = null

    /**
     * Uses onItemClickListener as it is at tap time, not the listener argument.
     */
    override fun applyOnItemClickListener(listener: (TimelinePresentation) -> Unit) {
        (itemView as? TimelineItemView)?.surfaceView?.setOnClickListener {
            item?.let { onItemClickListener?.invoke(it) }
        }
    }

    override fun updateView(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
        (itemView as? TimelineItemView)?.let {
            // With a CloseSwipeMenu payload only the open menu is closed and the content is
            // untouched. Otherwise, empty payloads included, the item is redrawn.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                it.closeSwipeMenu()
            } else {
                it.setItem(item, isFirstInCurrentDay)
            }
        }
    }

    override var onDeleteClickListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            // Unlike edit, a delete tap leaves the swipe menu open. Assigning null removes the
            // button's click handler.
            field = listener
            if (listener != null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setSafeOnClickListener {
                    item?.let { listener(it) }
                }
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setOnClickListener(null)
            }
        }

    override var onEditClickListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            field = listener
            if (listener != null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_edit).setSafeOnClickListener {
                    // The menu is closed after the callback, even when item is null, so every edit
                    // tap returns the row to its closed position.
                    item?.let { listener(it) }
                    (itemView as? TimelineItemView)?.closeSwipeMenu()
                }
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_edit).setOnClickListener(null)
            }
        }

    override var onItemMenuOpenedListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            // Removing the old swipe listener before adding a new one keeps a single registration.
            // A null assignment only detaches.
            if (swipeListener != null) {
                (itemView as? TimelineItemView)?.let { timelineItemView ->
                    swipeListener?.let { timelineItemView.removeSwipeListener(it) }
                }
            }

            if (listener != null) {
                (itemView as? TimelineItemView)?.let { timelineItemView ->
                    swipeListener = object : SwipeLayout.SwipeListener {
                        // Only the fully open state reports the item; the start, update, release
                        // and close events do nothing.
                        override fun onOpen(layout: SwipeLayout) {
                            item?.let { listener(it) }
                        }

                        override fun onClose(layout: SwipeLayout) {
                        }

                        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                        }

                        override fun onStartClose(layout: SwipeLayout) {
                        }

                        override fun onStartOpen(layout: SwipeLayout) {
                        }

                        override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                        }
                    }
                    timelineItemView.addSwipeListener(swipeListener)
                }
            }
            field = listener
        }
}
