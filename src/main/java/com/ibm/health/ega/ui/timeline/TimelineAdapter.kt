/*
 * Turns a list of timeline presentations into RecyclerView rows. Each presentation maps to a
 * layout resource id, and that id also serves as the RecyclerView view type. getItemViewType picks
 * the id, onCreateViewHolder inflates that same id and builds the matching holder, and
 * onBindViewHolder fills the holder and hands it the adapter's callbacks. The two mappings from
 * type to layout and from layout to holder must stay in step. The items list is read on every
 * count, type and bind call, and nothing here calls notify after it is replaced.
 */
package com.ibm.health.ega.ui.timeline

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.BaseTimelineViewHolder
import com.ibm.health.ega.ui.timeline.viewholder.CategoryHeaderItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.SickleaveItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.StageViewItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.SuggestionItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineEmptyHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineErrorHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineImportedItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelinePaginationStatusItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineYearItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnAcceptSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnDeclineSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemDeleteClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemEditClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasRefreshAction
import com.ibm.health.ui.util.inflate

/**
 * The callbacks are only stored here and never invoked by the adapter; they are copied onto
 * holders during binding.
 */
class TimelineAdapter(
    var items: List<TimelinePresentation>,
    private val onItemClickListener: (TimelinePresentation) -> Unit,
    private val onItemMenuOpenedListener: (TimelinePresentation) -> Unit,
    private val onClickDeleteListener: (TimelinePresentation) -> Unit,
    private val onClickEditListener: (TimelinePresentation) -> Unit,
    private val onClickAcceptListener: (TimelinePresentation) -> Unit,
    private val onClickDeclineListener: (TimelinePresentation) -> Unit,
    private val refreshAction: () -> Unit
) : RecyclerView.Adapter<BaseTimelineViewHolder>() {

    /**
     * viewType is always a layout id from viewType(), so it is inflated as-is and then matched to
     * a holder class. A layout that viewType() can return but that has no branch here makes this
     * throw IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTimelineViewHolder {
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_timeline_item -> TimelineItemHolder(view)
            R.layout.ega_imported_timeline_item -> TimelineImportedItemHolder(view)
            R.layout.ega_timeline_sick_leave -> SickleaveItemHolder(view)
            R.layout.ega_suggestion_appointment -> SuggestionItemHolder(view)
            R.layout.ega_component_category_header -> CategoryHeaderItemHolder(view)
            R.layout.ega_anamnesis_stageview -> StageViewItemHolder(view)
            R.layout.ega_timeline_item_year -> TimelineYearItemHolder(view)
            R.layout.ega_timeline_empty -> TimelineEmptyHolder(view)
            R.layout.ega_timeline_error -> TimelineErrorHolder(view)
            R.layout.ega_timeline_pagination_loading -> TimelinePaginationStatusItemHolder(view)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Routes full binds through the payload overload with an empty list, so both kinds of bind
     * share one path.
     */
    override fun onBindViewHolder(holder: BaseTimelineViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Holders are created without listeners, so every bind, including a rebind of a recycled
     * holder, assigns them again. Each trait check is independent, so a holder that implements
     * several traits receives every matching callback.
     */
    override fun onBindViewHolder(holder: BaseTimelineViewHolder, position: Int, payloads: List<Any>) {
        // The second argument is true only at the start of a run of PRESENT items. If positions 0
        // to 2 are X, PRESENT, PRESENT with X not PRESENT, it yields false, true, false. Payloads
        // are passed through unchanged.
        holder.bind(items[position], isFirstItemInCurrentDay(position), payloads)
        holder.onItemClickListener = onItemClickListener
        if (holder is HasOnItemDeleteClickListener) {
            holder.onDeleteClickListener = onClickDeleteListener
        }
        if (holder is HasOnItemEditClickListener) {
            holder.onEditClickListener = onClickEditListener
        }
        if(holder is HasOnItemMenuOpenedListener) {
            holder.onItemMenuOpenedListener = onItemMenuOpenedListener
        }
        if(holder is HasOnAcceptSuggestionOpenedListener) {
            holder.onClickAcceptListener = onClickAcceptListener
        }
        if(holder is HasOnDeclineSuggestionOpenedListener) {
            holder.onClickDeclineListener = onClickDeclineListener
        }
        if (holder is HasRefreshAction){
            holder.refreshAction = refreshAction
        }
    }

    /**
     * The layout id doubles as the view type, so every distinct layout gets its own pool of
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType()
    }

    /**
     * Branches are tried in order and the first match wins. The encounter, dental, hospital,
     * imported medication and imported immunization presentations share the imported layout, and
     * any subtype not listed falls back to ega_timeline_item.
     */
    @LayoutRes
    private fun TimelinePresentation.viewType(): Int = when (this) {
        is TimelinePresentation.EmptyPresentation -> R.layout.ega_timeline_empty
        is TimelinePresentation.ErrorPresentation -> R.layout.ega_timeline_error
        is TimelinePresentation.CategoryHeaderPresentation -> R.layout.ega_component_category_header
        is TimelinePresentation.StageViewPresentation -> R.layout.ega_anamnesis_stageview
        is TimelinePresentation.MonthYearHeader -> R.layout.ega_timeline_item_year
        is TimelinePresentation.ConditionPresentation -> R.layout.ega_timeline_sick_leave
        is TimelinePresentation.AppointmentSuggestion -> R.layout.ega_suggestion_appointment
        is TimelinePresentation.PaginationStatusPresentation -> R.layout.ega_timeline_pagination_loading
        is TimelinePresentation.EncounterPresentation,
        is TimelinePresentation.DentalEncounterPresentation,
        is TimelinePresentation.HospitalEncounterPresentation,
        is TimelinePresentation.ImportedMedicationPresentation, 
        is TimelinePresentation.ImportedImmunizationPresentation -> R.layout.ega_imported_timeline_item
        else -> R.layout.ega_timeline_item
    }

    // True for the first PRESENT item, i.e. when the previous item is missing or not PRESENT
    private fun isFirstItemInCurrentDay(pos: Int): Boolean =
        items[pos].getPositionInTime() == TimelinePresentation.TimeLinePositionInTime.PRESENT && (pos == 0 || items.getOrNull(
            pos - 1
        )?.getPositionInTime() != TimelinePresentation.TimeLinePositionInTime.PRESENT)
}
