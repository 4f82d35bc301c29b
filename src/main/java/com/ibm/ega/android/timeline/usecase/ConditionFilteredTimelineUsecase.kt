/*
 * Wraps the paginating timeline interactor so that each page it emits is narrowed by a
 * caller-supplied condition before reaching subscribers. connectList transforms every emission of
 * the interactor's stream, and page-level errors pass through as they are. paginateList hands the
 * request straight to the interactor without applying any condition.
 */
package com.ibm.ega.android.timeline.usecase

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.types.filterRight
import com.ibm.ega.android.timeline.EgaConditionFilteredTimelineUsecase
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Completable
import io.reactivex.Observable

internal class ConditionFilteredTimelineUsecase(
    private val paginatedTimelineInteractor: PaginatingTimelineInteractor
) : EgaConditionFilteredTimelineUsecase {

    override fun connectList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>,
        condition: (TimelineItem) -> Boolean
    ): Observable<Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>> {
        return paginatedTimelineInteractor
            .connectList(filter, pagination)
            .flatMap { tlis ->
                when (tlis) {
                    is Either.Right -> {
                        // The page's tokens are kept and reused below, so filtering changes only
                        // which items are present, not where the next page starts. A page of ten
                        // items of which three pass still carries its original tokens.
                        val paginatedList = tlis.b
                        Observable.just(paginatedList.items)
                            .map { l -> l.filterRight { condition(it) }  }
                            .flatMap {
                                Observable.just(Right(PaginatedList(paginatedList.tokens, it)))
                            }
                    }
                    is Either.Left -> {
                        // An error for the whole page is re-wrapped as a Left of the output type
                        // without consulting the condition.
                        Observable.just(Left(tlis.a))
                    }
                }
            }
    }


    override fun paginateList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>
    ): Completable  =
        paginatedTimelineInteractor.paginateList(filter, pagination)

}
