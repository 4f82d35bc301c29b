/*
 * Shows a list of practitioners in a RecyclerView and sends row clicks, swipe-menu opens and hide
 * taps back through three callbacks given at construction. The item list is the only shared state,
 * and every listener reads it at click time by the holder's current layout position. Rows that are
 * not connected and have no clientId use a swipeable layout with a hide button, and other rows use
 * a plain clickable layout. Updates come as a whole new list with an optional DiffUtil result, as
 * one item replaced with a swipe-menu close payload, or as a removal by identifier.
 */
package com.ibm.health.ega.ui.practitioner.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaListElementDetail
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toVisibility

class PractitionersAdapter(
    private val onItemClickListener: (PractitionerPresentation) -> Unit,
    private val onItemMenuOpenedListener: (PractitionerPresentation) -> Unit,
    private val onHideClickListener: (PractitionerPresentation) -> Unit
) : RecyclerView.Adapter<PractitionersAdapter.PractitionerViewHolder>() {

    /**
     * Replaced as a whole by displayPractitioners and removePractitioner, but changed in place by
     * displayPractitioner.
     */
    private var items = emptyList<PractitionerPresentation>()

    override fun getItemCount() = items.count()

    /**
     * The layout resource id is the view type, so onCreateViewHolder can inflate it directly. For
     * example, connected = false with clientId = null gives the swipeable row, and connected =
     * true gives the plain row.
     */
    override fun getItemViewType(position: Int) = if (
        !items[position].connected && items[position].clientId == null
    ) R.layout.ega_practitioner_swipeable_row else R.layout.ega_practitioner_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PractitionerViewHolder {
        val view = parent.inflate(viewType)
        return if (viewType == R.layout.ega_practitioner_swipeable_row) {
            PractitionerViewHolder(view).apply {
                // The lambdas read items[layoutPosition] when the click happens, not when the
                // holder is created, so a recycled holder reports whichever item it currently
                // shows.
                initSwipeView(
                    onItemClickListener = { onItemClickListener(items[layoutPosition]) },
                    onItemMenuOpenedListener = { onItemMenuOpenedListener(items[layoutPosition]) },
                    onHideClickListener = { onHideClickListener(items[layoutPosition]) }
                )
            }

        } else {
            PractitionerViewHolder(view).apply {
                itemView.setOnClickListener { onItemClickListener(items[layoutPosition]) }
            }
        }
    }

    override fun onBindViewHolder(holder: PractitionerViewHolder, position: Int) {
        // Sends full binds through the payload overload with no payloads, so the swipe menu is
        // left as it is.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: PractitionerViewHolder, position: Int, payloadType: List<Any>) {
        // getOrNull skips binding when the position is outside the current list, rather than
        // throwing.
        val item = items.getOrNull(position)
        if (item != null) {
            holder.bind(item, payloadType)
        }
    }

    fun displayPractitioner(item: PractitionerPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // Finds the row by equality, so only an item equal to one already in the list is replaced.
        // An item that is not found is ignored.
        val index = items.indexOf(item)
        if (index < 0) {
            return
        }
        (items as MutableList<PractitionerPresentation>)[index] = item
        // Passing the payload lets bind close that row's swipe menu while it rebinds.
        notifyItemChanged(index, closeSwipeMenu)
    }

    fun removePractitioner(identifier: String) {
        // Works on a copy and removes only the first item whose identifier matches. If nothing
        // matches, the list stays the same, but the whole adapter still refreshes.
        items = items.toMutableList().apply {
            remove(firstOrNull {
                it.identifier == identifier
            })
        }
        notifyDataSetChanged()
    }

    fun displayPractitioners(items: List<PractitionerPresentation>, diffResult: DiffUtil.DiffResult?) {
        // The new list must be set before dispatching, because the adapter reads items while it
        // applies the diff updates.
        this.items = items

        if (diffResult == null) {
            // With no diff result, every row is rebound.
            notifyDataSetChanged()
        } else {
            diffResult.dispatchUpdatesTo(this)
        }
    }

    class PractitionerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private lateinit var item: PractitionerPresentation

        fun bind(presentation: PractitionerPresentation, payloads: List<Any>) {
            this.item = presentation
            itemView.findViewById<EgaListElementDetail>(R.id.ega_component_detailed_list).apply {
                title = item.name
                subtitle = item.speciality
            }
            itemView.findViewById<ConstraintLayout>(R.id.ega_connection_container).visibility =
                item.connected.toVisibility()

            // A null or zero message count hides the badge. A count of 3 shows "3".
            presentation.messages?.takeIf {
                it != 0
            }?.let {
                itemView.findViewById<TextView>(R.id.ega_kv_message_count_text).text = it.toString()
                itemView.findViewById<TextView>(R.id.ega_kv_message_count_text).visibility = true.toVisibility()
            } ?: run {
                itemView.findViewById<TextView>(R.id.ega_kv_message_count_text).visibility = false.toVisibility()
            }

            // Only the CloseSwipeMenu payload closes the menu, and this is done with animation
            // through SwipeLayout.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                (itemView as SwipeLayout).close(true, false)
            }
        }

        fun initSwipeView(
            onItemClickListener: (View) -> Unit?,
            onItemMenuOpenedListener: (View) -> Unit?,
            onHideClickListener: (View) -> Unit?
        ) {
            val hiddenButton = itemView.findViewById<ImageView>(R.id.ega_practitioner_hide)
            val swipeView = itemView as SwipeLayout

            // Clears the row's own click listener so that taps are handled by the surface view and
            // the hide button.
            itemView.setOnClickListener(null)

            hiddenButton.setOnClickListener { onHideClickListener(it) }

            swipeView.surfaceView.setOnClickListener { onItemClickListener(it) }

            // Only a fully opened menu is reported. The other swipe stages are ignored.
            swipeView.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onOpen(layout: SwipeLayout) {
                    onItemMenuOpenedListener(layout)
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
            })
        }
    }
}
