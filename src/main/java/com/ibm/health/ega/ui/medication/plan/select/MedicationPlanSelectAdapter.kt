/*
 * Shows the medication selection options as single-choice rows of list pickers. The adapter holds
 * the current list and the selected index. A click stores the row's index in selectedPosition,
 * whose setter rebinds only the old and new rows, and then passes the item to clickListener.
 * updateList swaps the whole list and refreshes every row.
 */
package com.ibm.health.ega.ui.medication.plan.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsListPicker

class MedicationPlanSelectAdapter(private val clickListener: (MedicationSelectionListItem) -> Unit)
    : RecyclerView.Adapter<MedicationPlanSelectAdapter.ViewHolder>() {

    private var medicationSelectionList: List<MedicationSelectionListItem> = emptyList()

    /**
     * Null means no row is selected; otherwise this is an index into the current list.
     */
    var selectedPosition: Int? = null
        set(value) {
            val oldPosition = field
            field = value
            // The old row is refreshed so its check clears. For example, going from 0 to 2 rebinds
            // rows 0 and 2.
            oldPosition?.let { notifyItemChanged(it) }
            field?.let { notifyItemChanged(it) }
        }

    fun updateList(newMedicationSelectionList: List<MedicationSelectionListItem>) {
        medicationSelectionList = newMedicationSelectionList
        // selectedPosition is kept, so after a swap it points at whatever item now sits at that
        // index.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout's root view must be an EgaFsListPicker, or this cast throws.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ega_common_list_row, parent, false) as EgaFsListPicker

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listItem = medicationSelectionList[position]
        holder.listpicker.apply {
            title = listItem.title
            subtitle2 = listItem.description
            // The checked state is worked out again on every bind, which is why the setter's
            // notifications are enough.
            isChecked = position == this@MedicationPlanSelectAdapter.selectedPosition
            // Clicking a row makes it the selected position, which rebinds the old and new rows.
            setOnClickListener {
                // adapterPosition is read at click time, so it gives the row's current index
                // rather than the index it had when bound.
                this@MedicationPlanSelectAdapter.selectedPosition = holder.adapterPosition
                clickListener(listItem)
            }
        }
    }

    override fun getItemCount() = medicationSelectionList.size

    class ViewHolder(val listpicker: EgaFsListPicker) : RecyclerView.ViewHolder(listpicker)
}
