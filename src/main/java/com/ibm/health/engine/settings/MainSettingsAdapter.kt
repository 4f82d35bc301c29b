/*
 * Displays setting entries as list rows with a title and an icon, and reports row taps to the
 * click listener given at construction. Replacing the items list refreshes every row.
 */
package com.ibm.health.engine.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.inflate

/**
 * Adapter class for the Settings tab.
 */
class MainSettingsAdapter(private val clickListener: (EmbeddedSettingEntry) -> Unit) :
    RecyclerView.Adapter<MainSettingsAdapter.MainSettingsViewHolder>() {

    var items: List<EmbeddedSettingEntry> = emptyList()
        set(value) {
            // The setter stores the new list and then notifies a full data change, so every
            // visible row rebinds; no per-item difference is computed.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainSettingsViewHolder {
        return MainSettingsViewHolder(parent.inflate(R.layout.ega_setting_item))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MainSettingsViewHolder, position: Int) {
        // getOrNull guards against a position beyond the list; such a row stays unbound and gets
        // no click listener.
        val item = items.getOrNull(position)
        item?.let { settingEntry ->
            holder.bind(settingEntry)
            // The listener is set again on each bind, so a recycled view reports the entry it now
            // shows, not an earlier one.
            holder.itemView.setOnClickListener {
                clickListener.invoke(settingEntry)
            }
        }
    }

    class MainSettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: EmbeddedSettingEntry) {
            // stringId and iconResId are used as Android resource ids, not as literal text or
            // images.
            itemView.findViewById<TextView>(R.id.settings_item_title).setText(item.stringId)
            itemView.findViewById<ImageView>(R.id.settings_item_type_icon)
                .setImageResource(item.iconResId)
        }
    }
}
