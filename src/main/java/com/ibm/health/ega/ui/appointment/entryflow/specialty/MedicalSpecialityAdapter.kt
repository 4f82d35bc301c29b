/*
 * Shows a list of ListItem entries as checkable list-picker rows and passes each tap to a single
 * callback as a ClickEvent. The owner supplies data through updateList and marks the chosen row
 * through selectedPosition.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter.ListItem
import com.ibm.health.ui.EgaFsListPicker
import com.ibm.health.ui.util.inflate

class MedicalSpecialityAdapter(
    private val clickListener: (MedicalSpecialityAdapter.ClickEvent) -> Unit
) : RecyclerView.Adapter<MedicalSpecialityAdapter.ViewHolder>() {

    var selectedPosition: Int? = null
        set(value) {
            // The old value is kept so that both the previous row and the new row are rebound,
            // which clears one check mark and sets the other. For example, a change from 2 to 5
            // notifies rows 2 and 5, and setting null notifies only the old row.
            val originalValue = field
            field = value
            originalValue?.let { notifyItemChanged(it) }
            field?.let { notifyItemChanged(it) }
        }

    private var list = listOf<ListItem>()

    class ViewHolder(val listpicker: EgaFsListPicker) : RecyclerView.ViewHolder(listpicker)

    fun updateList(newList: List<ListItem>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(
                viewType
            ) as EgaFsListPicker
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The layout resource id is also used as the view type, so onCreateViewHolder inflates it
     * directly. Its root must be an EgaFsListPicker, or the cast fails.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.ega_common_list_row
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        with(holder.listpicker) {
            title = item.displayText
            isChecked = this@MedicalSpecialityAdapter.selectedPosition == position
            setOnClickListener {
                clickListener(ClickEvent(item, position))
            }
        }
    }

    data class ClickEvent(
        val item: ListItem,
        val position: Int
    )
}
