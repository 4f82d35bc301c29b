/*
 * Shows the pagination loading row. A Lottie animation is tinted once when the holder is created
 * and restarted on every bind, whatever the item.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.setViewColor

class TimelinePaginationStatusItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    private val paginationAnimation: LottieAnimationView = itemView.findViewById(R.id.ega_timeline_loading_animation)

    init {
        paginationAnimation.run {
            // KeyPath "**" is Lottie's wildcard matching all layers, so the whole animation takes
            // the action color.
            setViewColor(context, KeyPath("**"), R.color.ega_action_01)
        }
    }

    override fun updateView(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
        paginationAnimation.playAnimation()
    }
}
