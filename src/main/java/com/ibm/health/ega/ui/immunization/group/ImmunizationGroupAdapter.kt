/*
 * Shows a list of immunization presentations as swipeable cards, all built from one layout. The
 * click, menu-open, delete and edit callbacks are attached once, when each holder is created. Each
 * callback looks up its entry in items using the holder's layout position at the moment of the
 * click, so a recycled or moved holder reports the entry it currently shows.
 */
package com.ibm.health.ega.ui.immunization.group

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ui.util.inflate

internal class ImmunizationGroupAdapter(
    var items: List<ImmunizationPresentation>,
    private val onItemClickListener: (ImmunizationPresentation) -> Unit,
    private val onDeleteClickListener: (ImmunizationPresentation) -> Unit,
    private val onEditClickListener: (ImmunizationPresentation) -> Unit,
    private val onMenuOpenedListener: (ImmunizationPresentation) -> Unit
) : RecyclerView.Adapter<ImmunizationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImmunizationViewHolder =
        ImmunizationViewHolder(parent.inflate(viewType)).also { holder ->
            holder.initSwipeView(
                onItemClickListener = { onItemClickListener(items[holder.layoutPosition]) },
                onMenuOpenedListener = { onMenuOpenedListener(items[holder.layoutPosition]) },
                onDeleteClickListener = { onDeleteClickListener(items[holder.layoutPosition]) },
                onEditClickListener = { onEditClickListener(items[holder.layoutPosition]) }
            )
        }

    /**
     * Each row uses the same layout, and its resource id serves as the view type, which
     * onCreateViewHolder passes straight to inflate.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.ega_immunization_group_item_card

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ImmunizationViewHolder, position: Int) =
        onBindViewHolder(holder, position, listOf())

    override fun onBindViewHolder(
        holder: ImmunizationViewHolder,
        position: Int,
        payloadType: List<Any>
    ) {
        // Binding without payloads passes an empty list, which makes the holder refill every text
        // field instead of only closing its swipe menu.
        holder.bind(items[position], payloadType)
    }

}
