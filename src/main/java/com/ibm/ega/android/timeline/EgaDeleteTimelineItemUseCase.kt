package com.ibm.ega.android.timeline

import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Maybe

/**
 * Delete timeline item
 *
 * @feature Timeline
 */
interface EgaDeleteTimelineItemUseCase {

    /**
     * Delete timeline item
     */
    fun delete(item: TimelineItem): Maybe<TimelineItem>
}
