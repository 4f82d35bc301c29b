/*
 * Fills a RecyclerView with three kinds of medical case rows: case entries, an empty placeholder
 * and an error row. Each kind's layout resource id serves as its view type. getItemViewType picks
 * the layout, onCreateViewHolder inflates it and wires the callbacks, and both bind paths hand the
 * current item and any payloads to the holder's bind. Whole lists arrive through
 * displayMedicalEntries, and single entries are swapped in through displayMedicalCaseEntry.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseEntriesPresentation.EmptyView
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseEntriesPresentation.ErrorPresentation
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseEntriesPresentation.MedicalCaseEntry
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.inflate

class MedicalCaseEntriesAdapter(
    private val onItemClickListener: (MedicalCaseEntry) -> Unit,
    private val onItemMenuOpenedListener: (MedicalCaseEntry) -> Unit,
    private val onRemoveClickListener: ((MedicalCaseEntry) -> Unit),
    private val refreshAction: () -> Unit = {},
) : RecyclerView.Adapter<MedicalCaseEntriesViewHolder>() {

    // The click lambdas read from this at click time, so they always see the list that is current
    // then.
    private var items: List<MedicalCaseEntriesPresentation> = emptyList()

    fun displayMedicalEntries(entries: List<MedicalCaseEntriesPresentation>) {
        items = entries
        // The whole list is rebound because no diff against the previous list is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCaseEntriesViewHolder {
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_medical_case_entries_item -> ViewHolder(view).apply {
                // The item is looked up by layoutPosition only when a callback fires, and the cast
                // expects a MedicalCaseEntry at that position.
                initSwipeView(
                    { onItemClickListener(items[layoutPosition] as MedicalCaseEntry) },
                    { onItemMenuOpenedListener(items[layoutPosition] as MedicalCaseEntry) },
                    { onRemoveClickListener(items[layoutPosition] as MedicalCaseEntry) },
                )
            }
            // The empty row needs nothing beyond the base holder, so an anonymous subclass is
            // enough.
            R.layout.ega_timeline_empty -> object : MedicalCaseEntriesViewHolder(view) {}
            R.layout.ega_timeline_error -> ErrorViewHolder(view, refreshAction)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    // This passes empty payloads so that both bind paths share one body.
    override fun onBindViewHolder(holder: MedicalCaseEntriesViewHolder, position: Int) =
        onBindViewHolder(holder, position, emptyList())

    override fun onBindViewHolder(holder: MedicalCaseEntriesViewHolder, position: Int, payloads: List<Any>) {
        // getOrNull makes a position past the end skip binding instead of throwing.
        items.getOrNull(position)?.let { holder.bind(it, payloads) }
    }

    fun displayMedicalCaseEntry(item: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // indexOf matches by equals, so the new item must equal the one it replaces; an unmatched
        // item changes nothing.
        val index = items.indexOf(item)
        if (index < 0) return
        (items as MutableList)[index] = item
        // The payload reaches holder.bind through the three-argument onBindViewHolder; for
        // example, index 2 rebinds only row 2 with payloads [closeSwipeMenu].
        notifyItemChanged(index, closeSwipeMenu)
    }

    // The returned layout id is both inflated and matched in onCreateViewHolder; for example,
    // EmptyView maps to ega_timeline_empty.
    override fun getItemViewType(position: Int): Int = when (items.getOrNull(position)) {
        is MedicalCaseEntry -> R.layout.ega_medical_case_entries_item
        is EmptyView -> R.layout.ega_timeline_empty
        is ErrorPresentation -> R.layout.ega_timeline_error
        // This case is reached only for a position outside items, since the list holds non-null
        // elements.
        null -> throw IndexOutOfBoundsException("No item for position $position found.")
    }
}
