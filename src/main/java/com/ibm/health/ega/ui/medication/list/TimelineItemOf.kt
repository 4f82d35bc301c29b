package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

import io.reactivex.functions.Function

internal object TimelineItemOf : Function<TimelinePresentation, TimelineItem> {
    /**
     * Throws for a presentation without a timeline item, so filter with HasTimelineItem first.
     */
    override fun apply(presentation: TimelinePresentation) = presentation.timelineItem!!
}
