package com.ibm.ega.android.timeline

import io.reactivex.Completable

/**
 * Updates timeline items.
 */
interface EgaUpdateTimelineUseCase {

    /**
     * force updates the timeline items from other sources.
     */
    fun updateTimelineItemsFromOtherSources(): Completable
}
