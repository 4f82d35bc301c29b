/*
 * Feeds a RecyclerView from a list of selection-list presentations, picking one of two row layouts
 * per item and creating the matching view holder. displayList replaces the whole list and redraws
 * every row. Each bind gets the full list, plus the callbacks passed to the constructor. Selection
 * state lives on the presentation objects themselves, so getSelectedItems reads it back from the
 * same list that the rows change.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation.NestedPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation.SelectablePresentation
import com.ibm.health.ui.util.inflate

class AnamnesisSelectionListAdapter(
    private val selectionListType: AnamnesisSelectionListType,
    private val onNestedItemClickListener: ((item: AnamnesisSelectionListPresentation) -> Unit)? = null,
    private val onPrimaryItemClickListener: ((item: AnamnesisSelectionListPresentation, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<AnamnesisSelectionListViewHolder>() {

    /**
     * Holds the reference passed to displayList, not a copy, so isSelected changes made by holders
     * on these objects are what getSelectedItems later sees.
     */
    private var items: List<AnamnesisSelectionListPresentation> = emptyList()

    // Selected top-level items plus all selected children of nested items
    fun getSelectedItems(): List<AnamnesisSelectionListPresentation> {
        val selectedItems = mutableListOf<AnamnesisSelectionListPresentation>()
        items.forEach {
            if (it.isSelected) {
                selectedItems.add(it)
            }
            // Only one level of nesting is scanned; a nested item that is itself selected is added
            // before its selected children.
            if (it is NestedPresentation) {
                it.items.forEach { nestedItem ->
                    if (nestedItem.isSelected) {
                        selectedItems.add(nestedItem)
                    }
                }
            }
        }
        return selectedItems.toList()
    }

    fun displayList(items: List<AnamnesisSelectionListPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun updateItem(presentation: AnamnesisSelectionListPresentation) {
        // Finds the row by equality with indexOf, so the presentation must be an element of the
        // current list.
        notifyItemChanged(items.indexOf(presentation))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisSelectionListViewHolder {
        // The view type is a layout resource id, so it is inflated directly and then mapped to its
        // holder.
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_common_list_row ->
                AnamnesisSelectionListViewHolder.PickerViewHolder(
                    view,
                    selectionListType,
                    { position -> notifyItemChanged(position) },
                    onPrimaryItemClickListener
                )
            R.layout.ega_counter_list_row ->
                AnamnesisSelectionListViewHolder.ListCounterViewHolder(
                    view,
                    onNestedItemClickListener
                )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AnamnesisSelectionListViewHolder, position: Int) {
        holder.bind(items[position], items)
    }

    override fun getItemViewType(position: Int): Int {
        return viewType(items[position])
    }

    /**
     * The sealed when has exactly these two branches, which is why onCreateViewHolder treats any
     * other view type as an error.
     */
    private fun viewType(presentation: AnamnesisSelectionListPresentation): Int =
        when (presentation) {
            is SelectablePresentation -> R.layout.ega_common_list_row
            is NestedPresentation -> R.layout.ega_counter_list_row
        }
}
