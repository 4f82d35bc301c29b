/*
 * Binds an imported timeline entry in a swipeable TimelineItemView, turning surface taps, delete
 * taps and the opening of the swipe menu into callbacks that carry the bound item. Callbacks read
 * item when the event fires. A recycled holder therefore reports the item it shows now, and
 * nothing is called while item is null.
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
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener

open class TimelineImportedSwipeableItemHolder(itemView: View) : BaseTimelineViewHolder(itemView),
    HasOnItemMenuOpenedListener, HasOnItemDeleteClickListener {

    /**
     * The swipe listener currently registered on the item view, kept so the next assignment of
     * onItemMenuOpenedListener can unregister it first.
     */
    private var swipeListener: SwipeLayout.SwipeListener? = null

    /**
     * The tap reads onItemClickListener at click time rather than using the listener argument, so
     * it follows later changes to that property. Nothing is wired if itemView is not a
     * TimelineItemView.
     */
    override fun applyOnItemClickListener(listener: (TimelinePresentation) -> Unit) {
        (itemView as? TimelineItemView)?.surfaceView?.setOnClickListener {
            item?.let { onItemClickListener?.invoke(it) }
        }
    }

    override fun updateView(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
        (itemView as? TimelineItemView)?.let {
            // A CloseSwipeMenu payload is a partial update that only shuts the open menu and
            // leaves the content as is. Any other payload list, including an empty one, leads to a
            // full setItem.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                it.closeSwipeMenu()
            } else {
                it.setItem(item, isFirstInCurrentDay)
            }
        }
    }

    override var onDeleteClickListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            if (listener != null) {
                (itemView as? TimelineItemView)?.let { timelineItemView ->
                    timelineItemView.findViewById<AppCompatImageView>(R.id.image_view_delete_imported).setSafeOnClickListener {
                        item?.let { listener(it) }
                    }
                }
            } else {
                (itemView as? TimelineItemView)?.findViewById<AppCompatImageView>(R.id.image_view_delete_imported)?.setOnClickListener(null)
            }
            field = listener
        }

    override var onItemMenuOpenedListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            // Removing the previous swipe listener first keeps a single registration across
            // repeated assignments. Assigning null only does this removal and adds nothing.
            if (swipeListener != null) {
                (itemView as? TimelineItemView)?.let { timelineItemView ->
                    swipeListener?.let { timelineItemView.removeSwipeListener(it) }
                }
            }
            if (listener != null) {
                (itemView as? TimelineItemView)?.let { timelineItemView ->
                    swipeListener = object : SwipeLayout.SwipeListener {
                        // Only reaching the fully open state reports the item; every other swipe
                        // event is ignored.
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
