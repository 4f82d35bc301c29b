package com.ibm.ega.android.timeline

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Interface for Observing the Mutable Timeline
 */
interface EgaConditionFilteredTimelineUsecase {

    /**
     * Starts listening to the timeline.
     *
     * Emits List aligned with the [pagination] and fulfilled with the [filter].
     *
     * Emits [EgaError] if any error occurred.
     *
     */
    fun connectList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<out PaginationToken>,
        condition: (TimelineItem) -> Boolean
    ): Observable<Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>>


    /**
     * Requests the next TimelineItems after previously fetched Timeline items. Timeline Items are then added to the current timeline list.
     *
     */
    fun paginateList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<out PaginationToken>
    ): Completable
}
