/*
 * Renders one selection-list row in one of two forms: a checkable picker for selectable items and
 * a counter row for nested groups. Each bind sets the view's text and state from the presentation
 * and installs a fresh click listener, so the listener refers to the item bound last. The picker
 * handles single choice by handing off to the adapter's callback, and multiple choice by changing
 * the item and asking the adapter to redraw its row.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation.NestedPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation.SelectablePresentation
import com.ibm.health.ui.EgaCounterListPicker
import com.ibm.health.ui.EgaFsListPicker

sealed class AnamnesisSelectionListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class PickerViewHolder(
        listPickerView: View,
        private val selectionListType: AnamnesisSelectionListType,
        private val notifyItemChangedByPosition: (position: Int) -> Unit,
        private val onPrimaryItemClickListener: ((item: AnamnesisSelectionListPresentation, position: Int) -> Unit)?
    ) : AnamnesisSelectionListViewHolder(listPickerView) {
        override fun bind(
            presentation: AnamnesisSelectionListPresentation,
            items: List<AnamnesisSelectionListPresentation>
        ) {
            val listPicker = itemView as EgaFsListPicker
            listPicker.title = presentation.title
            presentation.isSelected = presentation.isSelected
            (itemView as EgaFsListPicker).isChecked = presentation.isSelected
            listPicker.setOnClickListener {
                when (selectionListType) {
                    AnamnesisSelectionListType.SINGLE_CHOICE -> {
                        // In single choice the holder changes nothing itself; the callback gets
                        // the item and its current adapter position, and any selection update is
                        // left to it.
                        onPrimaryItemClickListener?.invoke(presentation, adapterPosition)
                    }
                    AnamnesisSelectionListType.MULTI_CHOICE -> {
                        presentation.updateIsSelected()
                        // The row to redraw is the first item in the list with the same title as
                        // this one; if none matches, indexOf(null) gives -1.
                        val position = items.indexOf(items.firstOrNull { it.title == presentation.title })
                        notifyItemChangedByPosition(position)
                    }
                }
            }
        }
    }

    class ListCounterViewHolder(
        private val listCounterView: View,
        private val onNestedItemClickListener: ((item: AnamnesisSelectionListPresentation) -> Unit)?
    ) : AnamnesisSelectionListViewHolder(listCounterView) {
        override fun bind(
            presentation: AnamnesisSelectionListPresentation,
            items: List<AnamnesisSelectionListPresentation>
        ) {
            val item = (presentation as NestedPresentation)
            val listCounterPicker = (listCounterView as EgaCounterListPicker)
            listCounterPicker.title = item.title
            listCounterPicker.setCounter(getCounter(item))
            listCounterPicker.setOnClickListener {
                onNestedItemClickListener?.invoke(item)
            }
        }

        /**
         * Counts the selected children, so 3 of 5 selected gives "3" and none selected gives an
         * empty string. Every child is cast to SelectablePresentation, so a nested item must hold
         * only selectable children.
         */
        private fun getCounter(presentation: NestedPresentation): String {
            val selectedItems = presentation
                .items
                .map { it as SelectablePresentation }
                .count { it.isSelected }
            return when (selectedItems == 0) {
                true -> ""
                false -> selectedItems.toString()
            }
        }
    }

    abstract fun bind(
        presentation: AnamnesisSelectionListPresentation,
        items: List<AnamnesisSelectionListPresentation>
    )
}
