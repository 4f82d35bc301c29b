/*
 * Shows emergency contacts in a RecyclerView and passes user actions to an
 * EmergencyContactListView. displayItems swaps in a new list and redraws every row. Each holder
 * renders one contact into an EgaListElementDetail row. A row tap reports the row's position,
 * while the delete control reports the contact itself.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ui.EgaListElementDetail
import com.ibm.health.ui.util.inflate

class EmergencyContactListAdapter(private val view: EmergencyContactListView) :
    RecyclerView.Adapter<EmergencyContactListAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by displayItems; it starts empty, so getItemCount is zero before the
     * first call.
     */
    private var emergencyContacts: List<EmergencyContact> = listOf()

    fun displayItems(items: List<EmergencyContact>) {
        this.emergencyContacts = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent.inflate(viewType)
        val viewHolder = ViewHolder(itemView)
        // Listeners are attached once per holder and read layoutPosition only when tapped, so a
        // recycled holder reports the row it currently shows.
        viewHolder.onItemClick {
            view.onClickItem(viewHolder.layoutPosition)
        }
        viewHolder.onItemDelete {
            view.onDeleteItem(emergencyContacts[viewHolder.layoutPosition])
        }
        return viewHolder
    }

    /**
     * Returns a layout resource id, which onCreateViewHolder inflates directly, so every row
     * shares this one layout.
     */
    override fun getItemViewType(position: Int): Int = R.layout.ega_emergency_contact_item_list

    override fun getItemCount(): Int = emergencyContacts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(emergencyContacts[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated root must be an EgaListElementDetail, or this cast throws when the holder
         * is created.
         */
        private val deleteBtn =
            (itemView as EgaListElementDetail).findViewById<AppCompatImageView>(R.id.ega_component_detailed_list_status)

        fun onBind(emergencyContact: EmergencyContact) {
            with(itemView as EgaListElementDetail) {
                title = emergencyContact.getTitleForItem()
                status = context.getDrawable(R.drawable.ega_common_ic_cancel)
                subtitle = emergencyContact.label
                // Only the first two phone numbers are shown; with a single number, subtitle2 gets
                // it and getOrNull leaves subtitle3 null.
                subtitle2 = emergencyContact.phoneNumbers.getOrNull(0)?.phoneNumber
                subtitle3 = emergencyContact.phoneNumbers.getOrNull(1)?.phoneNumber
            }
        }

        fun onItemClick(onClick: (View) -> Unit) {
            itemView.setOnClickListener(onClick)
        }

        fun onItemDelete(onClick: (View) -> Unit) {
            deleteBtn.setOnClickListener(onClick)
        }
    }
}
