/*
 * Renders checkup types as single-choice picker rows and sends each tap to a callback with the
 * tapped item and its position. Clicking a row does not select it here. The callback owner sets
 * selectedPosition, and its setter redraws only the rows that change state.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsListPicker

class CheckupTypesListAdapter(
    private val clickListener: (ClickEvent) -> Unit
) : RecyclerView.Adapter<CheckupTypesListAdapter.ViewHolder>() {

    /**
     * Setting this refreshes the old row so it unchecks, and the new row so it checks. For
     * example, moving from 2 to 5 notifies rows 2 and 5, while setting null only refreshes the old
     * row.
     */
    var selectedPosition: Int? = null
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != null) notifyItemChanged(oldValue)
            field?.also {
                notifyItemChanged(it)
            }
        }

    private var list: List<CheckupTypePresentation> = listOf()

    /**
     * The current selectedPosition is kept, so after a swap it may point at a different item in
     * the new list.
     */
    fun updateList(newList: List<CheckupTypePresentation>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ega_common_list_row, parent, false) as EgaFsListPicker
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        with(holder.listpicker) {
            title = item.displayText
            isChecked = (selectedPosition == position)
            // The listener is set again on every bind, so the captured item and position always
            // match what the recycled row currently shows.
            setOnClickListener {
                clickListener.invoke(ClickEvent(item, position))
            }
        }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val listpicker: EgaFsListPicker) : RecyclerView.ViewHolder(listpicker)

    data class ClickEvent(val item: CheckupTypePresentation, val position: Int)
}
