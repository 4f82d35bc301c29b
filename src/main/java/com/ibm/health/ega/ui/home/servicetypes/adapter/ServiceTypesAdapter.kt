/*
 * Shows service entries in a RecyclerView, one floating action button and title per entry, and
 * reports taps to an optional listener. Replacing the list redraws every row, and each holder
 * resolves the entry's string, color and drawable resources when it binds.
 */
package com.ibm.health.ega.ui.home.servicetypes.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate
import timber.log.Timber

class ServiceTypesAdapter :
    RecyclerView.Adapter<ServiceTypesAdapter.Holder>() {

    var onItemClickListener: ServiceTypeClickListener? = null

    /**
     * Setting the list notifies a full data change, so every visible row rebinds, with no diffing.
     */
    var list: List<EmbeddedServiceEntry> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        parent.inflate(viewType).let { view ->
            Holder(view).also { holder ->
                view.setOnClickListener {
                    // The position is read at click time, not bind time, so a tap hits the current
                    // entry; getOrNull drops the click when there is no position (NO_POSITION, -1)
                    // or the position is stale.
                    list.getOrNull(holder.adapterPosition)
                        ?.let { onItemClickListener?.onServiceTypeClicked(it) }
                }
            }
        }

    override fun getItemCount() = list.size

    /**
     * Every row uses the same layout, whose id doubles as the view type that onCreateViewHolder
     * inflates.
     */
    override fun getItemViewType(position: Int) = R.layout.ega_home_item_service_type

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list.getOrNull(position)
        // A missing item is only logged, and binding still runs with null, which blanks the row.
        if (item == null) {
            Timber.e("No item at position $position.")
        }
        holder.bind(item)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val fab = itemView.findViewById<FloatingActionButton>(R.id.ega_fbServiceIcon)
        private val title = itemView.findViewById<TextView>(R.id.ega_tvServiceName)

        fun bind(item: EmbeddedServiceEntry?) {
            // With a null item the title is cleared, and the icon is removed while the earlier
            // tint stays.
            title.text = item?.title?.let(itemView.context::getString)
            if (item != null) {
                fab.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(fab.context, item.color))
                fab.setImageDrawable(ContextCompat.getDrawable(fab.context, item.drawable))
                fab.contentDescription = fab.context.getString(item.title)
            } else {
                fab.setImageDrawable(null)
            }
        }
    }

    interface ServiceTypeClickListener {
        fun onServiceTypeClicked(type: EmbeddedServiceEntry)
    }
}
