/*
 * Backs a RecyclerView of EgaListItemPresentation rows and tracks which positions are selected.
 * updateList seeds the selection from each item's isSelected flag and then applies a DiffUtil
 * diff. A row tap goes through ViewHolder.onClick, which updates the selection for EgaFsListPicker
 * rows and then passes the item to clickListener. Row layout and binding switch on
 * internalHuiConfig.isNewDesign: the new design uses a plain TextView with no checked state, and
 * the old one an EgaFsListPicker whose checked flag follows selectedPositions.
 */
package com.ibm.health.ega.ui.common.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsListPicker
import com.ibm.health.ui.internalHuiConfig

class EgaListAdapter<T : EgaListItemPresentation>(
        private val multipleSelectionMode: Boolean,
        private val clickListener: (T) -> Unit
) : RecyclerView.Adapter<EgaListAdapter.ViewHolder<T>>() {

    private var list: List<T> = listOf()
    /**
     * Holds positions rather than items, so updateList rebuilds it for every new list, and
     * getSelections maps it back through list.
     */
    private val selectedPositions: MutableSet<Int> = mutableSetOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        val rowLayout = LayoutInflater.from(parent.context)
                .inflate(if (internalHuiConfig.isNewDesign) R.layout.ega_hui_list_row else R.layout.ega_common_list_row, parent, false)
        // Passes updateSelection so a holder can report its tapped position back to this adapter.
        return ViewHolder(rowLayout, clickListener, this::updateSelection)
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        val item = list[position]
        holder.bind(item)
        // Only the old-design row is an EgaFsListPicker, so here the checked state set by bind
        // from item.isSelected is replaced by the adapter's own selection.
        if (!internalHuiConfig.isNewDesign) {
            (holder.itemView as EgaFsListPicker).isChecked = selectedPositions.contains(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun clearSelection() {
        this.selectedPositions.clear()
        this.notifyDataSetChanged()
    }

    fun updateList(newList: List<T>) {
        selectedPositions.clear()
        // Example: items flagged false, true, true give selected positions 1 and 2.
        newList.forEachIndexed { index, item -> if (item.isSelected) selectedPositions.add(index) }

        val diffCallback = EgaListDiffCallback(this.list, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The list is swapped before dispatching, because the dispatched notifications make the
        // RecyclerView bind rows against the new list.
        this.list = newList
        diffResult.dispatchUpdatesTo(this)
    }

    private fun updateSelection(position: Int) {
        // Only in multiple selection mode does tapping a selected row deselect it; otherwise the
        // position is added, replacing any earlier one in single selection mode.
        if (multipleSelectionMode && selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            if (!multipleSelectionMode) selectedPositions.clear()
            selectedPositions.add(position)
        }
        // Every row is redrawn, so in single selection mode the previously checked row is
        // unchecked as well.
        this.notifyDataSetChanged()
    }

    fun getSelections() = selectedPositions.map { list[it] }

    class ViewHolder<T : EgaListItemPresentation>(
            rowLayout: View, private val clickListener: (T) -> Unit, private val adapterCallback: (position: Int) -> Unit) :
            RecyclerView.ViewHolder(rowLayout), View.OnClickListener {

        /**
         * Set in bind, so onClick needs the holder to have been bound before it is tapped.
         */
        lateinit var item: T

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Only old-design rows change the selection; new-design TextView rows just forward the
            // item.
            if (view is EgaFsListPicker) {
                adapterCallback(layoutPosition)
            }
            clickListener(item)
        }

        fun bind(item: T) {
            this.item = item
            if (internalHuiConfig.isNewDesign) {
                val textView = itemView as TextView
                item.displayIconResId?.let { id ->
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
                }
                textView.text = item.titleDisplayText
            } else {
                val listPicker = itemView as EgaFsListPicker
                listPicker.title = item.titleDisplayText
                listPicker.subtitle1 = item.subtitleDisplayText
                listPicker.isChecked = item.isSelected
            }
        }
    }
}
