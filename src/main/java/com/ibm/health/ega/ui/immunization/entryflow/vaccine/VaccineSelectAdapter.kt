/*
 * Shows presenter list items as list-picker rows and reports taps through the supplied callback.
 * Callers replace the whole list via updateList and mark a row via selectedPosition. A row is
 * bound as checked only when its position equals that value, and each click carries the item
 * together with its bound position.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsListPicker

class VaccineSelectAdapter(private val clickListener: (ClickEvent) -> Unit) :
    RecyclerView.Adapter<VaccineSelectAdapter.ViewHolder>() {

    data class ClickEvent(val item: VaccineSelectPresenter.ListItem, val position: Int)

    private var list = listOf<VaccineSelectPresenter.ListItem>()

    var selectedPosition: Int? = null
        set(value) {
            // Both the old and the new row are refreshed, so moving from 2 to 5 rebinds only rows
            // 2 and 5; a null on either side skips that refresh.
            val old = field
            field = value
            old?.let { notifyItemChanged(it) }
            field?.let { notifyItemChanged(it) }
        }

    fun updateList(newList: List<VaccineSelectPresenter.ListItem>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listpicker =
            layoutInflater.inflate(R.layout.ega_common_list_row, parent, false) as EgaFsListPicker
        return ViewHolder(listpicker)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        holder.listpicker.apply {
            // Combined items show a shared label instead of their own display text.
            title = when (item) {
                is VaccineSelectPresenter.CombinedListItem -> context?.getString(R.string.ega_immunization_type_combi_label)
                else -> item.displayText
            }
            isChecked = selectedPosition == position
            setOnClickListener { clickListener(ClickEvent(item, position)) }
        }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val listpicker: EgaFsListPicker) : RecyclerView.ViewHolder(listpicker)
}
