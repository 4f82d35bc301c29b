/*
 * Extends the detail-view list adapter so medical ID rows can also show an error panel and section
 * titles. getItemViewType maps these two presentation kinds to layout ids, and onCreateViewHolder
 * uses those ids to build the matching holder; all other rows fall through to the base adapter.
 */
package com.ibm.health.ega.ui.medicalId.view

import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.EgaSectionTitle
import com.ibm.health.ui.util.inflate

class MedicalIdAdapter(
    items: List<MedicalIdPresentation>,
    private val refreshAction: () -> Unit
) : DetailViewAdapter(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return when (viewType) {
            // The error layout is inflated from XML, while the section title id only keys a view
            // built in code.
            R.layout.ega_timeline_error -> {
                val errorPanelView = parent.inflate(viewType)
                MedicalIdErrorHolder(errorPanelView, refreshAction)
            }
            R.layout.ega_common_component_section_title -> {
                val view = EgaSectionTitle(parent.context)
                MedicalIdSectionTitleHolder(view)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    // Layout resource ids double as view types
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is MedicalIdPresentation.Error -> R.layout.ega_timeline_error
            items[position] is  MedicalIdPresentation.SectionTitle -> R.layout.ega_common_component_section_title
            else -> super.getItemViewType(position)
        }
    }

    class MedicalIdSectionTitleHolder(private val view: EgaSectionTitle) : DetailViewHolder(view) {
        /**
         * The cast holds only because getItemViewType pairs this holder with SectionTitle rows;
         * any other row would throw ClassCastException.
         */
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((Int) -> Unit)?) =
            view.setTitle((rowData as MedicalIdPresentation.SectionTitle).title)
    }

    class MedicalIdErrorHolder(itemView: View, private val refreshAction: () -> Unit) : DetailViewHolder(itemView) {
        /**
         * Each bind sets a new listener on the error text, replacing the old one, and a tap calls
         * the refresh callback given at construction.
         */
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((Int) -> Unit)?) =
            itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener { refreshAction() }
    }
}
