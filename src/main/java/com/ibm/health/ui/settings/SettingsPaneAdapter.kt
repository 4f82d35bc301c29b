/*
 * Binds a list of string resource ids to TextView rows. Each row shows the resolved string, and a
 * tap passes that same id to the listener.
 */
package com.ibm.health.ui.settings

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R
import com.ibm.health.ui.util.inflate

class SettingsPaneAdapter(
    val items: List<Int>,
    val listener: SettingsClickListener,
    val context: Context
) : RecyclerView.Adapter<SettingsPaneAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.ega_common_settings_pane_item) as TextView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = context.getString(items[position])
        // The listener gets the resource id, not the position, so handlers can match on the ids
        // they supplied.
        holder.textView.setOnClickListener { listener.onItemClicked(items[position]) }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    interface SettingsClickListener {
        fun onItemClicked(item: Int)
    }
}
