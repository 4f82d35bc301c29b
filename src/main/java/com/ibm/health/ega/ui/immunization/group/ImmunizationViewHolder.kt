/*
 * Holds the views of one swipeable immunization card and fills them from a presentation. bind has
 * two outcomes: when the payloads carry the close-menu signal it only closes the swipe menu, and
 * otherwise it rewrites the title, date, doctor and source fields through setItem. initSwipeView
 * links the edit and delete buttons, the card surface and the swipe-open event to the callbacks
 * that the adapter supplies once at creation.
 */
package com.ibm.health.ega.ui.immunization.group

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.toStandardDateString

internal class ImmunizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The inflated root view must be a SwipeLayout, because this cast throws during construction
     * if it is not.
     */
    private val swipeItem: SwipeLayout = itemView as SwipeLayout
    private val title: TextView = itemView.findViewById(R.id.ega_immunization_group_item_title)
    private val date: TextView = itemView.findViewById(R.id.ega_immunization_group_item_date)
    private val doctor: TextView = itemView.findViewById(R.id.ega_immunization_group_item_doctor)
    private val source: TextView = itemView.findViewById(R.id.ega_immunization_group_item_source)
    private val deleteBtn: AppCompatImageView =
        itemView.findViewById(R.id.image_view_immunization_delete)
    private val editBtn: AppCompatImageView =
        itemView.findViewById(R.id.image_view_immunization_edit)

    fun bind(item: ImmunizationPresentation, payloads: List<Any>) {
        // Only the CloseSwipeMenu payload skips the refresh. Any other payload list, including an
        // empty one, rebinds all fields.
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
            // Close the swipe on not clicked items
            swipeItem.close(true, false)
        } else {
            setItem(item)
        }
    }

    fun initSwipeView(
        onItemClickListener: (View) -> Unit,
        onMenuOpenedListener: (View) -> Unit,
        onDeleteClickListener: (View) -> Unit,
        onEditClickListener: (View) -> Unit
    ) {
        // Clears any listener on the root view, so taps reach the item callback only through the
        // swipe layout's surface view.
        itemView.setOnClickListener(null)
        editBtn.setOnClickListener(onEditClickListener)
        deleteBtn.setOnClickListener(onDeleteClickListener)
        swipeItem.surfaceView.setOnClickListener(onItemClickListener)
        swipeItem.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onClose(layout: SwipeLayout) {}

            override fun onUpdate(layout: SwipeLayout, topEdge: Int, leftEdge: Int) {}

            override fun onStartClose(layout: SwipeLayout) {}

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}

            // Only a fully opened menu is reported. Start, update, release and close events are
            // ignored.
            override fun onOpen(layout: SwipeLayout) = onMenuOpenedListener(layout)

            override fun onStartOpen(layout: SwipeLayout) {}
        })
    }


    fun setItem(immunizationPresentation: ImmunizationPresentation) {
        title.text = immunizationPresentation.title
        date.apply {
            // A null date puts null into the text, which leaves the field blank.
            text = immunizationPresentation.date?.toStandardDateString()
        }
        // A recycled holder may still show the doctor of an earlier item, so both branches set the
        // visibility: VISIBLE with the name, or GONE when there is none.
        immunizationPresentation.doctor?.let {
            doctor.apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run {
            doctor.visibility = View.GONE
        }
        source.apply {
            setText(immunizationPresentation.author.source)
        }
    }
}
