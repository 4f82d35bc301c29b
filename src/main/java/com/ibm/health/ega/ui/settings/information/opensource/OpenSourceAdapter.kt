/*
 * Feeds a RecyclerView with two fixed leading rows, a section title and a description, followed by
 * one row per library. Each row's layout resource id doubles as its view type, so
 * onCreateViewHolder inflates it directly and all rows share one holder class. Only library rows
 * are bound, using the adapter position minus two as the list index.
 */
package com.ibm.health.ega.ui.settings.information.opensource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary
import com.ibm.health.ui.EgaFsParagraph

class OpenSourceAdapter(
	private val context: Context,
	var items: List<OpenSourceLibrary> = mutableListOf()
) :
	RecyclerView.Adapter<OpenSourceAdapter.OpenSourceItemHolder>() {

	// The first two rows are the section title and the description
	override fun getItemCount(): Int {
		return items.size + 2
	}

	override fun getItemViewType(position: Int): Int {
		return when (position) {
			// Layout ids are distinct resources, so they serve as view types without a separate
			// constant table.
			0 -> R.layout.ega_settings_information_oss_section_title
			1 -> R.layout.ega_settings_information_section_description
			else -> R.layout.ega_settings_information_oss_item

		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceItemHolder {
		val view = LayoutInflater.from(context).inflate(viewType, parent, false)
		return OpenSourceItemHolder(view)
	}

	override fun onBindViewHolder(holder: OpenSourceItemHolder, position: Int) {
		// With 3 libraries there are 5 rows; position 4 binds items[2], while positions 0 and 1
		// keep the static content of their layouts.
		when (position) {
			0 -> return
			1 -> return
			else -> holder.bind(items[position - 2])
		}
	}

	class OpenSourceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		fun bind(item: OpenSourceLibrary) {
			itemView.findViewById<EgaFsParagraph>(R.id.ega_open_source_library)
				.title = (item.title)
			itemView.findViewById<EgaFsParagraph>(R.id.ega_open_source_library)
				.text = (TwineUtils.getSpanned(item.licenseText))
			// Lifting the line limit on the paragraph's inner text view lets the full license text
			// show.
			itemView.findViewById<EgaFsParagraph>(R.id.ega_open_source_library)
				.findViewById<TextView>(R.id.ega_component_fs_paragraph_text).maxLines =
				Integer.MAX_VALUE
		}
	}
}
