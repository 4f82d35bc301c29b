/*
 * RxJava predicate passing only presentations that carry a timelineItem, as TimelineItemOf
 * requires.
 */
package com.ibm.health.ega.ui.medication.list

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

import io.reactivex.functions.Predicate

internal object HasTimelineItem : Predicate<TimelinePresentation> {
    override fun test(it: TimelinePresentation) = it.timelineItem != null
}
