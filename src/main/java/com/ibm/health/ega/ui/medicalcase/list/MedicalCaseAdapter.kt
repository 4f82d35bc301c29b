/*
 * Shows a list of medical cases in a RecyclerView, where each entry is either a swipeable case row
 * or an error row that can trigger a refresh. getItemViewType maps each presentation to a layout
 * id, and onCreateViewHolder inflates that id and builds the matching holder. All reads go through
 * the shared items list. displayMedicalCases replaces that list, displayMedicalCase patches one
 * entry in place, and removeMedicalCase swaps in a shortened copy. A CloseSwipeMenu payload sent
 * with an update makes the bound case row close its open swipe menu.
 */
package com.ibm.health.ega.ui.medicalcase.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaListElementDetail
import com.ibm.health.ui.util.inflate

/**
 * The four case callbacks are passed to every case row holder. refreshAction defaults to a no-op
 * and is used only by error rows.
 */
internal class MedicalCaseAdapter(
    private val onItemClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
    private val onMenuItemOpenedListener: (MedicalCasePresentation.MedicalCase) -> Unit,
    private val onEditClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
    private val onDeleteClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
    private val refreshAction: () -> Unit = {},
    private val isPrivateInsurance: Boolean,
) : RecyclerView.Adapter<MedicalCaseAdapter.MedicalCasesViewHolder>() {

    // Base type for both row kinds. bind receives the presentation and any partial-update
    // payloads, and the default does nothing.
    abstract class MedicalCasesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(presentation: MedicalCasePresentation, payloads: List<Any>) {
            // To be optionally implemented by subclasses
        }
    }

    // Every lookup reads this list. Positions reported to RecyclerView are indexes into it.
    private var items: List<MedicalCasePresentation> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCasesViewHolder {
        // viewType is a layout resource id produced by getItemViewType, so it can be inflated
        // directly before the holder type is chosen.
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_medical_case_list_item ->
                ViewHolder(
                    view,
                    onItemClickListener,
                    onMenuItemOpenedListener,
                    onEditClickListener,
                    onDeleteClickListener,
                )
            R.layout.ega_timeline_error -> ErrorViewHolder(view, refreshAction)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MedicalCasesViewHolder, position: Int) {
        // Full binds delegate with no payloads, so both bind paths share one implementation.
        onBindViewHolder(holder, position, emptyList())
    }
    override fun onBindViewHolder(
        holder: MedicalCasesViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // getOrNull makes a position past the end bind nothing instead of throwing.
        items.getOrNull(position)?.let { holder.bind(it, payloads) }
    }
    override fun getItemViewType(position: Int): Int =
        when (items.getOrNull(position)) {
            is MedicalCasePresentation.MedicalCase -> R.layout.ega_medical_case_list_item
            is MedicalCasePresentation.ErrorPresentation -> R.layout.ega_timeline_error
            // A null item means the position is outside the list.
            null -> {
                throw IndexOutOfBoundsException("No item for position $position found.")
            }
        }

    /**
     * Display all medical cases.
     *
     * @param items all medical cases that should be available.
     */
    fun displayMedicalCases(items: List<MedicalCasePresentation>) {
        this.items = items
        // A whole-list change, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Display a changes to a medical case.
     *
     * @param item the updated medical case.
     * @param closeSwipeMenu the payload to close open swipe menu.
     */
    fun displayMedicalCase(
        item: MedicalCasePresentation,
        closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu,
    ) {
        // indexOf matches by equality, so for items [A, B, C] an item equal to B gives position 1,
        // and that slot is replaced. If no entry is equal, the method returns without any change.
        val updatePosition = items.indexOf(item)
        if (updatePosition < 0) {
            return
        }
        (items as MutableList)[updatePosition] = item
        // The payload reaches bind as part of its payloads list, where it causes the swipe menu to
        // close.
        notifyItemChanged(updatePosition, closeSwipeMenu)
    }

    /**
     * Removes a medical case from the list.
     *
     * @param presentation the medical case that was removed.
     */
    fun removeMedicalCase(presentation: MedicalCasePresentation) {
        // The list is copied before removal rather than changed in place. remove drops only the
        // first equal entry, and if none matches the list stays the same but is still refreshed.
        val mutableItems = items.toMutableList()
        mutableItems.remove(presentation)
        items = mutableItems
        notifyDataSetChanged()
    }

    class ViewHolder(
        itemView: View,
        onItemClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
        onMenuItemOpenedListener: (MedicalCasePresentation.MedicalCase) -> Unit,
        onEditClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
        onDeleteClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
    ) : MedicalCasesViewHolder(itemView) {

        /**
         * The inflated root view must be a SwipeLayout, otherwise this cast throws when the holder
         * is created.
         */
        private val swipeItem: SwipeLayout = itemView as SwipeLayout
        private val listElementDetail: EgaListElementDetail =
            itemView.findViewById(R.id.ega_medical_case_list_element_detail)

        private val editBtn: ImageView =
            itemView.findViewById(R.id.ega_medical_case_edit)
        private val deleteBtn: ImageView =
            itemView.findViewById(R.id.ega_medical_case_delete)

        /**
         * Set on every bind. The listeners read it when clicked, so they always act on the case
         * most recently bound to this recycled holder.
         */
        private lateinit var item: MedicalCasePresentation.MedicalCase

        init {
            initSwipeView(
                onItemClickListener,
                onMenuItemOpenedListener,
                onEditClickListener,
                onDeleteClickListener,
            )
        }

        override fun bind(
            presentation: MedicalCasePresentation,
            payloads: List<Any>,
        ) {
            // Safe only because getItemViewType gives MedicalCase entries this holder's layout.
            item = presentation as MedicalCasePresentation.MedicalCase

            listElementDetail.title = item.title
            listElementDetail.subtitle = item.subtitle
            listElementDetail.textStatus = item.count

            // Only partial updates from displayMedicalCase carry this payload. Full binds leave
            // the swipe state as it is.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                swipeItem.close(true, false)
            }
        }

        private fun initSwipeView(
            onItemClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
            onMenuItemOpenedListener: (MedicalCasePresentation.MedicalCase) -> Unit,
            onEditClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
            onDeleteClickListener: (MedicalCasePresentation.MedicalCase) -> Unit,
        ) {
            // The whole row and the swipe surface both report a plain item click.
            itemView.setOnClickListener { onItemClickListener(this@ViewHolder.item) }
            editBtn.setOnClickListener {
                onEditClickListener(this@ViewHolder.item)
                // The edit button closes the menu after its callback runs. The delete button
                // leaves the menu open.
                swipeItem.close()
            }
            deleteBtn.setOnClickListener { onDeleteClickListener(this@ViewHolder.item) }
            swipeItem.surfaceView.setOnClickListener {
                onItemClickListener(this@ViewHolder.item)
            }
            // Of all the swipe events, only onOpen is acted on; it reports the case whose menu was
            // opened.
            swipeItem.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onStartOpen(layout: SwipeLayout) {
                }

                override fun onOpen(layout: SwipeLayout) {
                    onMenuItemOpenedListener(item)
                }

                override fun onStartClose(layout: SwipeLayout) {
                }

                override fun onClose(layout: SwipeLayout) {
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                }

                override fun onHandRelease(
                    layout: SwipeLayout,
                    xvel: Float,
                    yvel: Float,
                ) {
                }
            })
        }
    }

    class ErrorViewHolder(itemView: View, private val refreshAction: () -> Unit) :
        MedicalCasesViewHolder(itemView) {
        override fun bind(presentation: MedicalCasePresentation, payloads: List<Any>) {
            super.bind(presentation, payloads)
            // The refresh listener is attached again on each bind to the error text view.
            itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener {
                refreshAction()
            }
        }
    }
}
