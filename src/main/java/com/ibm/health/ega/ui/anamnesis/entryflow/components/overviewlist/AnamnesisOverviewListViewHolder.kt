/*
 * Binds the rows of an overview list in a RecyclerView. The delete holder fills a label container
 * with an entry's title and subtitle, and reports icon taps as a click event. The add holder shows
 * a label and reports plain clicks. Because the base class is sealed, these are the only two
 * holders, and each bind expects the matching presentation subtype.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ui.EgaLabelContainer

sealed class AnamnesisOverviewListViewHolder private constructor(view: View) :
    RecyclerView.ViewHolder(view) {

    abstract fun bind(presentation: AnamnesisOverviewListPresentation, position: Int)

    class DeleteItemViewHolder(
        private val deleteItemView: View,
        private val onDeleteItemListener: (event: AnamnesisOverviewListAdapter.ClickEvent) -> Unit
    ) : AnamnesisOverviewListViewHolder(deleteItemView) {

        override fun bind(presentation: AnamnesisOverviewListPresentation, position: Int) {
            // If the adapter pairs this holder with any other presentation type, this cast throws
            // ClassCastException.
            val deleteItemPresentation =
                presentation as AnamnesisOverviewListPresentation.DeleteItemPresentation
            (deleteItemView as EgaLabelContainer).apply {
                title = deleteItemPresentation.title
                value = deleteItemPresentation.subTitle
                // The event carries the position passed to this bind call, captured when the
                // listener is set.
                setIconAction {
                    onDeleteItemListener(
                        AnamnesisOverviewListAdapter.ClickEvent(
                            presentation,
                            position
                        )
                    )
                }
            }
        }
    }

    class AddItemViewHolder(private val addItemView: View, private val onItemAddListener: () -> Unit) :
        AnamnesisOverviewListViewHolder(addItemView) {

        override fun bind(presentation: AnamnesisOverviewListPresentation, position: Int) {
            // This bare cast smart-casts presentation, so title is reachable below, and it throws
            // if the type does not match.
            presentation as AnamnesisOverviewListPresentation.AddItemPresentation
            (addItemView as TextView).apply {
                text = presentation.title
                setOnClickListener {
                    onItemAddListener()
                }
            }
        }
    }
}
