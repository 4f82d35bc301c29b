/*
 * Shows each data pool entry as a switch row and reports toggles to an optional listener with the
 * pool and its new state. Assigning items diffs the old list against the new one and dispatches
 * the changes, and binding writes the entry's selection onto the reused switch without raising a
 * callback. Toggles never change items, so a caller that wants the state kept must assign a new
 * list.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListDiffCallback
import com.ibm.health.ui.EgaFsSwitch

class DataPoolSelectionAdapter(private var listener: DataPoolSelectionChangedListener? = null) :
    RecyclerView.Adapter<DataPoolSelectionAdapter.ViewHolder>() {

    interface DataPoolSelectionChangedListener {
        fun onDataPoolSelectionChanged(pool: DataPool, isSelected: Boolean)
    }

    class ViewHolder(
        itemView: EgaFsSwitch,
        onSelectionChangedListener:
        (dataPool: DataPool, isSelected: Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        lateinit var item: DataPoolPresentation
        /**
         * Reads item when the switch fires, so it reports whichever entry is bound to this holder
         * at that moment.
         */
        private val listener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                onSelectionChangedListener(item.type, isChecked) }

        init {
            itemView.setOnCheckedChangeListener(listener)
        }

        fun bind(item: DataPoolPresentation) {
            this.item = item
            (itemView as EgaFsSwitch).apply {
                title = item.titleDisplayText
                // Detach the listener so restoring the state does not report a user change
                setOnCheckedChangeListener(null)
                if (isChecked != item.isSelected) {
                    isChecked = item.isSelected
                }
                setOnCheckedChangeListener(listener)
            }
        }
    }

    /**
     * The diff is taken against the old field before it is replaced, and updates are dispatched
     * afterwards, so getItemCount and onBindViewHolder already see the new list.
     */
    var items: List<DataPoolPresentation> = listOf()
        set(value) {
            val result = DiffUtil.calculateDiff(EgaListDiffCallback(field, value))
            field = value
            result.dispatchUpdatesTo(this)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder {
        // The lambda reads the adapter's listener on each toggle, so while the listener is null a
        // change is dropped.
        return ViewHolder(
            EgaFsSwitch(ContextThemeWrapper(parent.context, R.style.EgaSwitch)).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }) { dataPool, isSelected ->
            listener?.onDataPoolSelectionChanged(dataPool, isSelected)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
