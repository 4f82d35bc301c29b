/*
 * Fills ega_notification_center_item rows with notification center entries. A click forwards the
 * row's entry, and binding an unread row reports it through onMarkAsRead. setItems replaces the
 * whole list and redraws every row. The row filling lives in the top-level bindEntry, which
 * HuiNotificationsAdapter shares.
 */
package com.ibm.health.engine.notificationcenter

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toVisibility
import java.util.Date

/**
 * Lists notification center entries. An unread entry is reported through [onMarkAsRead] when its
 * row is shown.
 */
class NotificationCenterAdapter(
    private val onClick: (NotificationCenterEntry) -> Unit,
    private val onMarkAsRead: (NotificationCenterEntry) -> Unit
) : RecyclerView.Adapter<NotificationCenterAdapter.Holder>() {

    private var items: List<NotificationCenterEntry> = emptyList()

    fun setItems(entries: List<NotificationCenterEntry>) {
        items = entries
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(parent.inflate(R.layout.ega_notification_center_item))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = items[position]
        holder.bind(entry)
        holder.itemView.setOnClickListener { onClick(entry) }
        // This fires on every bind of an unread row. Until the list is replaced with the entry
        // marked read, scrolling the row back into view reports the same entry again.
        if (!entry.isRead) onMarkAsRead(entry)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(entry: NotificationCenterEntry) {
            bindEntry(itemView, entry)
        }
    }
}

/**
 * Fills an ega_notification_center_item row with [entry].
 */
internal fun bindEntry(itemView: View, entry: NotificationCenterEntry) {
    val context = itemView.context
    itemView.findViewById<ImageView>(R.id.ega_notification_center_item_icon).apply {
        setImageResource(entry.drawable)
        // The icon is tinted with the entry's colour resource, resolved against the row's context.
        setColorFilter(ContextCompat.getColor(context, entry.color))
    }
    itemView.findViewById<TextView>(R.id.ega_notification_center_item_title).text = entry.title
    itemView.findViewById<TextView>(R.id.ega_notification_center_item_subtitle).text = entry.subTitle
    // entry.date is read as epoch milliseconds, the unit java.util.Date takes. It is formatted
    // with the device's date format, so no time of day is shown.
    itemView.findViewById<TextView>(R.id.ega_notification_center_item_date).text =
        DateFormat.getDateFormat(context).format(Date(entry.date))
    itemView.findViewById<View>(R.id.ega_notification_center_item_unread).visibility =
        (!entry.isRead).toVisibility()
}
