/*
 * Shows a list of service entries as one category button per entry and passes the tapped entry to
 * the callback given at construction. Assigning a new list redraws every row.
 */
package com.ibm.health.engine.serviceentry

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.EgaCategoryButton
import timber.log.Timber

internal class ServiceEntriesAdapter(private val clickAction: (EmbeddedServiceEntry) -> Unit) :
    RecyclerView.Adapter<ServiceEntriesAdapter.Holder>() {

    var list: List<EmbeddedServiceEntry> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn because the new list is not compared with the old one.
            notifyDataSetChanged()
        }

    class Holder(private val button: EgaCategoryButton) : RecyclerView.ViewHolder(button) {
        fun bind(item: EmbeddedServiceEntry?) {
            button.setCategoryText(item?.title)
            button.setCategoryColor(item?.color)
            button.setCategoryIcon(item?.drawable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val button = EgaCategoryButton(context)

        val holder = Holder(button)

        button.setOnClickListener {
            // The position is read when the click happens, not when the holder is created, because
            // a holder is reused for different rows. getOrNull ignores clicks while the position
            // is NO_POSITION (-1) or past the end of the list.
            list.getOrNull(holder.adapterPosition)?.let { clickAction(it) }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int) = R.layout.ega_home_item_service_type

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list.getOrNull(position)

        if (item == null) Timber.e("No item at position $position.")

        holder.bind(item)
    }
}
