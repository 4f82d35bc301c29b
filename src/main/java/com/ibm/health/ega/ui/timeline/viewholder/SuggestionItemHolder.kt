/*
 * Holder for suggestion rows that offers separate accept and decline image buttons besides the row
 * click. Each listener setter attaches or removes a handler on its own button. Each handler reads
 * the holder's stored item at click time, so handlers survive rebinding. Binding itself only
 * passes the item to the SuggestionItemView.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.setSafeOnClickListener
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.SuggestionItemView
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnAcceptSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnDeclineSuggestionOpenedListener

internal class SuggestionItemHolder(itemView: View) :
    BaseTimelineViewHolder(itemView),
    HasOnAcceptSuggestionOpenedListener,
    HasOnDeclineSuggestionOpenedListener {

    /**
     * Setting null removes the accept button's click handler. Any other value installs it through
     * setSafeOnClickListener.
     */
    override var onClickAcceptListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            field = listener

            if (listener == null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_accept)
                    .setOnClickListener(null)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_accept).setSafeOnClickListener {
                    // Nothing is called if the holder has not been bound yet.
                    item?.let(listener)
                }
            }
        }

    /**
     * This mirrors the accept listener, but on the decline button.
     */
    override var onClickDeclineListener: ((TimelinePresentation) -> Unit)? = null
        set(listener) {
            field = listener

            if (listener == null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_decline)
                    .setOnClickListener(null)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_decline).setSafeOnClickListener {
                    item?.let(listener)
                }
            }
        }

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // If itemView is not a SuggestionItemView, the row is left untouched.
        with(itemView) {
            (itemView as? SuggestionItemView)?.let { suggestionItemView ->
                suggestionItemView.setItem(item)
            }
        }
    }

}
