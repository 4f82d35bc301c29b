/*
 * Shows notification center entries in the same ega_notification_center_item rows, filled by the
 * shared bindEntry, and hands a tapped row's entry to onClick. Unlike NotificationCenterAdapter,
 * it reports nothing when a row is bound. setNotifications swaps the whole list and redraws every
 * row.
 */
package com.ibm.health.engine.notificationcenter.hui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.R
import com.ibm.health.engine.notificationcenter.bindEntry

/**
 * Lists notification center entries in the new design; a click hands the entry to [onClick].
 */
class HuiNotificationsAdapter(
    context: Context,
    private val onClick: (NotificationCenterEntry) -> Unit
) : RecyclerView.Adapter<HuiNotificationsAdapter.Holder>() {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)
    private var notifications: List<NotificationCenterEntry> = emptyList()

    fun setNotifications(entries: List<NotificationCenterEntry>) {
        notifications = entries
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself. parent still supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.ega_notification_center_item, parent, false))

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = notifications[position]
        bindEntry(holder.itemView, entry)
        holder.itemView.setOnClickListener { onClick(entry) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
