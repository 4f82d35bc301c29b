/*
 * Turns timeline items into presentation entries in input order, dropping any whose server flag
 * marks them as deleted.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class CreateTimelinePresentationUseCase {
    fun createTimelinePresentation(items: List<TimelineItem>): List<TimelinePresentation> = items.filter { it.serverFlag.isNotDeleted() }.map { TimelinePresentation.from(it) }
}
