/*
 * Binds one section's protocol entries into rows showing the title, the amount and an intake
 * status text. Rows at odd positions get a shaded background. Each ViewHolder looks up its views
 * once and keeps the constant state of the row's inflated background. Even rows get that
 * background rebuilt because holders are recycled, so a holder shaded at an odd position may later
 * be bound at an even one.
 */
package com.ibm.health.ega.ui.medication.protocol.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.usecase.ProtocolEntry

/**
 *  [ChildRvAdapter] is the adapter for the inner recycler view layer of the protocol screen.
 *
 */

internal class ChildRvAdapter(private val dataset: List<ProtocolEntry>) :
    RecyclerView.Adapter<ChildRvAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ega_composition_protocol_entry_row, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount() = dataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resources = holder.itemView.resources
        val data = dataset[position]
        holder.label.text = data.title
        holder.amountLabel.text = data.amountDescription
        holder.statusLabel.text = getStatusText(data, resources)

        // For example, positions 0, 2 and 4 keep the layout background, while 1 and 3 get
        // ega_ui_02.
        if (position % 2 == 1) {
            // changes the background color on every other row
            holder.container.setBackgroundColor(resources.getColor(R.color.ega_ui_02))
        } else {
            // A fresh drawable is created from the saved state, so rows do not share one drawable
            // instance; if the layout had no background, this sets null.
            holder.container.background = holder.defaultBackground?.newDrawable(resources)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout =
            itemView.findViewById(R.id.ega_row_container)
        /**
         * Captured at creation, before any bind can overwrite the background with the shade
         * colour.
         */
        val defaultBackground = container.background?.constantState
        val label: TextView = itemView.findViewById(R.id.ega_medication_label)
        val amountLabel: TextView = itemView.findViewById(R.id.ega_medication_amount_label)
        val statusLabel: TextView = itemView.findViewById(R.id.ega_medication_status_label)
    }

    /**
     * Status has three cases: true gives the confirmed text, false gives the skipped text, and
     * null gives the unknown text.
     */
    private fun getStatusText(item: ProtocolEntry, resources: Resources): CharSequence {
        return item.status?.let {
            if (it) {
                resources.getString(R.string.ega_medication_plan_intake_status_sconfirmed)
            } else {
                resources.getString(R.string.ega_medication_plan_intake_status_skipped)
            }
        } ?: resources.getString(R.string.ega_medication_plan_intake_status_unknown)
    }
}
