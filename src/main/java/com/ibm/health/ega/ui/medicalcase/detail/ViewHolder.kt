/*
 * Shows a medical case entry in a swipeable row: bind fills title, subtitle and date, and
 * initSwipeView connects item-click, remove and menu-opened callbacks to the row.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View
import android.widget.ImageView

import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaListElementDetail

class ViewHolder(itemView: View) : MedicalCaseEntriesViewHolder(itemView) {
    /**
     * The item's root view must be a SwipeLayout, or construction throws a ClassCastException.
     */
    private val swipeItem = itemView as SwipeLayout
    private val elementDetail: EgaListElementDetail =
        itemView.findViewById(R.id.ega_medical_case_entries_list_element_detail)
    private val removeBtn: ImageView = itemView.findViewById(R.id.ega_medical_case_entries_remove)

    override fun bind(presentation: MedicalCaseEntriesPresentation, payloads: List<Any>) {
        (presentation as MedicalCaseEntriesPresentation.MedicalCaseEntry).let {
            elementDetail.title = it.title
            elementDetail.subtitle = it.subtitle
            elementDetail.textStatus = it.date
        }
        // Fields are rebound on every call; the menu is closed only when the payloads hold
        // CloseSwipeMenu.
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
            swipeItem.close(true, false)
        }
    }

    fun initSwipeView(
        onItemClickListener: (View) -> Unit,
        onItemMenuOpenedListener: (View) -> Unit,
        onRemoveClickListener: (View) -> Unit
    ) {
        itemView.setOnClickListener(onItemClickListener)
        removeBtn.setOnClickListener(onRemoveClickListener)
        // The surface view gets the same click listener, so taps on the visible surface also count
        // as item clicks.
        swipeItem.surfaceView.setOnClickListener(onItemClickListener)

        swipeItem.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onOpen(layout: SwipeLayout) {
                // Only a fully opened menu reports to the caller; all other swipe events are
                // ignored.
                onItemMenuOpenedListener(layout)
            }
            override fun onClose(layout: SwipeLayout) = Unit
            override fun onStartClose(layout: SwipeLayout) = Unit
            override fun onStartOpen(layout: SwipeLayout) = Unit
            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) = Unit
            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) = Unit
        })
    }
}
