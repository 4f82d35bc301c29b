/*
 * Adapter for the blood type picker. It shows each BloodType as a checkable list row and reports
 * taps through the given callback as a ClickEvent. It keeps no selection of its own on tap: the
 * owner must set selectedPosition, which refreshes the old and new rows so only the selected row
 * is checked.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsListPicker
import com.ibm.health.ui.util.inflate

class BloodTypeAdapter(private val clickListener: (ClickEvent) -> Unit) :
    RecyclerView.Adapter<BloodTypeAdapter.ViewHolder>() {

    data class ClickEvent(val item: BloodType, val position: Int)

    private var list: List<BloodType> = listOf()
    /**
     * Null means no row is selected. Setting the same position again still refreshes that row.
     */
    var selectedPosition: Int? = null
        set(value) {
            // Keep the old index so its row can be redrawn unchecked after the new value is
            // stored.
            val oldSelection = field
            field = value
            if (oldSelection != null) {
                notifyItemChanged(oldSelection)
            }
            if (value != null) {
                notifyItemChanged(value)
            }
        }

    fun updateList(newList: List<BloodType>) {
        list = newList
        notifyDataSetChanged()
    }

    class ViewHolder(val listPicker: EgaFsListPicker) : RecyclerView.ViewHolder(listPicker)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listPicker = parent.inflate(viewType) as EgaFsListPicker
        return ViewHolder(listPicker)
    }

    override fun getItemCount() = list.size

    /**
     * Every row uses the same layout id, which onCreateViewHolder then inflates directly as the
     * view type.
     */
    override fun getItemViewType(position: Int) = R.layout.ega_common_list_row

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.listPicker.apply {
            title = item.value
            // Recycled views are rebound here, so the checked state must be set on every bind,
            // whether true or false.
            isChecked = selectedPosition == position
            setOnClickListener {
                // The position is the one captured at bind time, so it is only correct while the
                // list stays unchanged after binding.
                clickListener.invoke(ClickEvent(item, position))
            }
        }
    }
}
