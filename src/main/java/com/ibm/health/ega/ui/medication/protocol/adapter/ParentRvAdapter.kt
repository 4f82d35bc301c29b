/*
 * Renders each protocol section as a date heading above a nested vertical list of its entries,
 * which ChildRvAdapter supplies. All nested RecyclerViews share one RecycledViewPool owned by this
 * adapter, so row views can move between sections.
 */
package com.ibm.health.ega.ui.medication.protocol.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma

/**
 *  [ParentRvAdapter] is the adapter for the outer recycler view layer of the protocol screen.
 *
 */

internal class ParentRvAdapter(private val dataset: List<ProtocolSection>) :
    RecyclerView.Adapter<ParentRvAdapter.ViewHolder>() {

    /**
     * There is one pool per adapter instance, shared by every nested list it binds.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ega_composition_protocol_entry, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount() = dataset.size

    /**
     * Every bind sets a new layout manager and a new ChildRvAdapter, so a recycled holder always
     * shows the entries of the section now at its position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rv = holder.rv
        val layoutManager =
            LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        rv.apply { setRecycledViewPool(viewPool) }
        rv.layoutManager = layoutManager
        val adapter = ChildRvAdapter(dataset[position].protocolEntryList)
        rv.adapter = adapter

        holder.dateLabel.text = dataset[position].date.toDayMonthYearHoursDateWithComma()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rv: RecyclerView = itemView.findViewById(R.id.ega_protocol_entry_rv)
        val dateLabel: TextView = itemView.findViewById(R.id.ega_date_label)

    }
}
