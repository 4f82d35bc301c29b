/*
 * Shows hidden practitioners in swipeable rows, each with a title, a subtitle and an unhide
 * button. The adapter holds the list and sends unhide clicks and swipe-open events to its two
 * callbacks, each with the row's practitioner. Callers replace the whole list with setItems, drop
 * one entry with removeItem, or rebind one row with displayItem, whose payload makes that row
 * close its swipe menu.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaLabelContainer
import com.ibm.health.ui.util.inflate

// Identifier system prefix used for dental practitioners
private const val XReplacementCodeSystem = "http://fhir.de/NamingSystem/kzv"

class HiddenPractitionerDetailAdapter(
    private var items: List<Practitioner>,
    private val onUnhideClickListener: (Practitioner) -> Unit,
    private val onItemMenuOpenedListener: (Practitioner) -> Unit
) : RecyclerView.Adapter<HiddenPractitionerDetailAdapter.PractitionerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PractitionerHolder {
        val holder = PractitionerHolder(
            parent.inflate(R.layout.ega_common_detailview_swipeable_label_container)
        )

        // The lambda reads holder.layoutPosition only when the menu opens, so it reports whichever
        // practitioner the recycled holder shows at that moment.
        holder.initSwipeView { onItemMenuOpenedListener(items[holder.layoutPosition]) }

        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PractitionerHolder, position: Int) {
        // An empty payload list means a full bind never closes the swipe menu; only a rebind that
        // carries the payload does.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: PractitionerHolder, position: Int, payloadType: MutableList<Any>) {
        // getOrNull leaves the holder untouched when the position is past the end of the list.
        items.getOrNull(position)?.let {
            holder.bind(it, onUnhideClickListener, payloadType)
        }
    }

    fun setItems(items: List<Practitioner>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    fun removeItem(practitioner: Practitioner) {
        val mutablePractitionerList = this.items.toMutableList()
        // Matching is by identifier rather than by object equality, so another instance with the
        // same identifiers is found. notifyItemRemoved uses its index in the list before the list
        // is replaced, and when nothing matches the list is only copied and nothing is notified.
        val item = this.items.find { it.identifier == practitioner.identifier }
        item?.let {
            mutablePractitionerList.remove(it)
            this.notifyItemRemoved(this.items.indexOf(it))
        }
        this.items = mutablePractitionerList
    }

    fun displayItem(item: Practitioner, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // indexOf compares by equality, so a practitioner not in the list gives -1 and the method
        // returns without notifying.
        val position = items.indexOf(item)

        if (position < 0) {
            return
        }

        (items as MutableList<Practitioner>)[position] = item
        // The payload routes to the three-argument onBindViewHolder, which closes the row's swipe
        // menu after rebinding it.
        notifyItemChanged(position, closeSwipeMenu)
    }

    class PractitionerHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {
        private val labelContainer: EgaLabelContainer = view.findViewById(R.id.ega_practitioner_item)
        private val unhideImage: ImageView = view.findViewById(R.id.ega_practitioner_unhide)

        fun bind(
            practitioner: Practitioner,
            clickListener: (Practitioner) -> Unit,
            payloads: List<Any>
        ) {
            // A null or blank name falls back to the placeholder string.
            val doctorName = practitioner.name?.text?.takeIfNotBlank() ?: view.context.getString(
                R.string.ega_doctors_name_placeholder
            )

            labelContainer.title = doctorName

            // Only the first identifier is checked. A practitioner whose first identifier has the
            // dental system prefix shows the tooth title; one with no identifiers shows the
            // qualification text, which may be null.
            val value = if (practitioner.identifiers.firstOrNull().isDentist()) {
                view.context.getString(R.string.ega_tab_tooth_title)
            } else {
                practitioner.qualification?.code?.text
            }

            labelContainer.value = value

            // The listener is set again on every bind, so a recycled row unhides the practitioner
            // it currently shows.
            unhideImage.setOnClickListener {
                clickListener(practitioner)
            }

            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                (view as SwipeLayout).close(true, false)
            }
        }

        private fun Identifier?.isDentist(): Boolean {
            // A null identifier or null system yields false, because the safe call gives null,
            // which does not equal true.
            return this?.system?.startsWith(XReplacementCodeSystem) == true
        }

        fun initSwipeView(onItemMenuOpenedListener: (View) -> Unit) {
            (itemView as SwipeLayout).addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onOpen(layout: SwipeLayout) {
                    // Only a completed open is forwarded; the adapter's lambda ignores the layout
                    // and looks up the practitioner by position.
                    onItemMenuOpenedListener(layout)
                }

                override fun onClose(layout: SwipeLayout) {
                    // ignore
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                    // ignore
                }

                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                    // ignore
                }

                override fun onStartClose(layout: SwipeLayout) {
                    // ignore
                }

                override fun onStartOpen(layout: SwipeLayout) {
                    // ignore
                }
            })
        }
    }
}
