package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

import io.reactivex.functions.Function

internal object TimelineItemOf : Function<TimelinePresentation, TimelineItem?> {
    /**
     * May return null, which RxJava rejects from map, so filter with HasTimelineItem first.
     */
    override fun apply(presentation: TimelinePresentation) = presentation.timelineItem
}
