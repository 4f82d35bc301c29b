/*
 * Drives a RecyclerView of anamnesis overview rows, each either a deletable entry or an add-entry
 * row. getItemViewType maps each presentation to its row layout id, and onCreateViewHolder
 * inflates that layout and picks the matching view holder with the delete or add callback. The
 * list is replaced by displayList or shrunk by deleteItem, and each change redraws all rows.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

class AnamnesisOverviewListAdapter(
    private val onDeleteItemListener: (ClickEvent) -> Unit,
    private val onItemAddListener: () -> Unit
) : RecyclerView.Adapter<AnamnesisOverviewListViewHolder>() {
    /**
     * Starts empty, so getItemCount returns zero until displayList is called.
     */
    private var items: List<AnamnesisOverviewListPresentation> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisOverviewListViewHolder {
        return parent.inflate(viewType).let { inflatedView ->
            when (viewType) {
                R.layout.ega_delete_item_list_row ->
                    AnamnesisOverviewListViewHolder.DeleteItemViewHolder(inflatedView, onDeleteItemListener)
                R.layout.ega_add_item_list_row ->
                    AnamnesisOverviewListViewHolder.AddItemViewHolder(inflatedView, onItemAddListener)
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: AnamnesisOverviewListViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType()
    }

    // The row layout resource doubles as the view type.
    private fun AnamnesisOverviewListPresentation.viewType() = when (this) {
        is AnamnesisOverviewListPresentation.DeleteItemPresentation -> R.layout.ega_delete_item_list_row
        is AnamnesisOverviewListPresentation.AddItemPresentation -> R.layout.ega_add_item_list_row
    }

    fun displayList(items: List<AnamnesisOverviewListPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun deleteItem(item: AnamnesisOverviewListPresentation) {
        // Removes from a copy, and remove drops only the first element equal to item, so nothing
        // changes if item is absent.
        items = items.toMutableList().also { it.remove(item) }.toList()
        notifyDataSetChanged()
    }

    /**
     * Payload type of onDeleteItemListener, pairing an item with its position.
     */
    data class ClickEvent(
        val item: AnamnesisOverviewListPresentation,
        val position: Int
    )
}
