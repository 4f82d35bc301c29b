/*
 * Shows a group of checkups as swipeable cards in a RecyclerView and sends row clicks, swipe-menu
 * opening and the edit and delete buttons back to the caller through four callbacks. Each
 * checkup's type picks one of two card layouts, and that layout id is passed to onCreateViewHolder
 * as the view type and inflated there. Each holder wires its listeners once, when it is created.
 * After that, binding either fills the card's text fields or, for a CloseSwipeMenu payload, only
 * closes the open swipe menu. The adapter holds the whole list and replaces it in one step.
 */
package com.ibm.health.ega.ui.checkup.group

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toStandardDateString

class CheckupGroupAdapter(
    private val onItemClickListener: (CheckupPresentation) -> (Unit),
    private val onDeleteClickListener: (CheckupPresentation) -> (Unit),
    private val onEditClickListener: (CheckupPresentation) -> (Unit),
    private val onMenuOpenedListener: (CheckupPresentation) -> Unit
) : RecyclerView.Adapter<CheckupGroupAdapter.CheckupViewHolder>() {
    /**
     * Positions from RecyclerView index straight into this list, so it must only be replaced
     * through displayCheckups, which also notifies the adapter.
     */
    var items: List<CheckupPresentation> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckupViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        val view = parent.inflate(viewType)
        val holder = CheckupViewHolder(view).apply {
            // Each callback looks up the item by layoutPosition when the click happens, not at
            // creation time, so a recycled holder always reports the checkup it currently shows.
            initSwipeView(
                onItemClickListener = { onItemClickListener(items[layoutPosition]) },
                onDeleteClickListener = { onDeleteClickListener(items[layoutPosition]) },
                onEditClickListener = { onEditClickListener(items[layoutPosition]) },
                onMenuOpenedListener = { onMenuOpenedListener(items[layoutPosition]) }
            )
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over CheckupType: imported and manual checkups each get their own
        // card layout.
        return when (items[position].checkupType) {
            CheckupType.IMPORTED -> R.layout.ega_checkup_group_imported_item_card
            CheckupType.MANUAL -> R.layout.ega_checkup_group_item_card
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CheckupViewHolder, position: Int) {
        // An empty payload list makes bind do a full setItem rather than only closing the menu.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: CheckupViewHolder,
        position: Int,
        payloadType: List<Any>
    ) {
        holder.bind(items[position], payloadType)
    }

    fun displayCheckups(items: List<CheckupPresentation>) {
        this.items = items
        // Rebinds every visible row with no diffing.
        notifyDataSetChanged()
    }

    class CheckupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both card layouts must have a SwipeLayout as root view, or this cast throws.
         */
        private val swipeItem = itemView as SwipeLayout
        private val title: TextView = itemView.findViewById(R.id.ega_checkup_group_item_title)
        private val date: TextView = itemView.findViewById(R.id.ega_checkup_group_item_date)
        private val doctor: TextView = itemView.findViewById(R.id.ega_checkup_group_item_doctor)
        private val source: TextView = itemView.findViewById(R.id.ega_checkup_group_item_source)
        /**
         * The buttons are nullable, so a layout without them simply gets no delete or edit
         * handler.
         */
        private val deleteBtn: AppCompatImageView? =
            itemView.findViewById(R.id.image_view_checkup_delete)
        private val editBtn: AppCompatImageView? =
            itemView.findViewById(R.id.image_view_checkup_edit)

        // A CloseSwipeMenu payload only closes the swipe menu instead of rebinding the item.
        fun bind(item: CheckupPresentation, payloads: List<Any>) {
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                swipeItem.close(true, false)
            } else {
                setItem(item)
            }
        }

        fun initSwipeView(
            onItemClickListener: ((View) -> Unit),
            onDeleteClickListener: ((View) -> Unit),
            onEditClickListener: ((View) -> Unit),
            onMenuOpenedListener: ((View) -> Unit)
        ) {
            // Clicks are taken only from the surface view, so the menu area under it does not open
            // the item.
            itemView.setOnClickListener(null)
            deleteBtn?.setOnClickListener { onDeleteClickListener(it) }
            editBtn?.setOnClickListener { onEditClickListener(it) }
            swipeItem.surfaceView.setOnClickListener { onItemClickListener(it) }
            // Only opening the menu is reported; the other swipe events are ignored.
            swipeItem.addSwipeListener(object : SimpleSwipeListener() {
                override fun onOpen(layout: SwipeLayout) {
                    onMenuOpenedListener.invoke(layout)
                }

                override fun onClose(layout: SwipeLayout) {}
                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
                override fun onStartOpen(layout: SwipeLayout) {}
                override fun onStartClose(layout: SwipeLayout) {}
                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
            })
        }

        private fun setItem(immunizationPresentation: CheckupPresentation) {
            title.text = immunizationPresentation.title
            // A null date leaves the date text empty.
            date.text = immunizationPresentation.date?.toStandardDateString()
            // The doctor line is hidden when null or empty; its text is only set when non-null.
            doctor.isVisible = !immunizationPresentation.doctor.isNullOrEmpty()
            immunizationPresentation.doctor?.let {
                doctor.text = it
            }
            source.setText(immunizationPresentation.author.source)
        }
    }
}
