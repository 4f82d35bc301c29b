/*
 * Updates the progress stage widget inside the row from the item's stage progress and
 * last-modified values.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.EgaProgressStage

internal class StageViewItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        with(itemView) {
            val stageViewProgresState =
                findViewById<EgaProgressStage>(R.id.ega_progress_stage)
            // The widget is looked up by id on every bind. The item's two stage fields are passed
            // through unchanged.
            stageViewProgresState.updateStageView(
                item.stageViewProgress,
                item.stageViewLastModified
            )
        }
    }

}
