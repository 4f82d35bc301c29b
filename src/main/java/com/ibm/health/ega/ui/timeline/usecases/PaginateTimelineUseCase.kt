/*
 * Coordinates paging of a timeline stream through three BehaviorSubjects: the latest pagination
 * tokens, a valve that carries the page direction, and an in-progress flag. paginate reads the
 * flag and the tokens, opens the valve and runs the caller's request. The transformer from
 * replayLastItemsIfPaginationIsTriggered, applied to the timeline stream, re-emits the last
 * element adapted with the valve's direction and then closes the valve. Any new upstream element
 * clears the in-progress flag. notifyPaginationUpdate must supply tokens before any paging can
 * happen.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.PaginationTokens
import com.ibm.ega.android.common.model.pagination
import com.ibm.ega.android.common.rx.ValveToken
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class PaginateTimelineUseCase {

    /**
     * Holds the latest tokens from notifyPaginationUpdate; while it still holds the empty default,
     * tryRequestPagination answers NOT_REQUESTED.
     */
    private val paginationTokensSubject: BehaviorSubject<PaginationTokens<PaginationToken>> =
        BehaviorSubject.createDefault(PaginationTokens.empty())

    /**
     * Valve read by replayAdapted: closed by default, opened with the page direction by
     * tryRequestPagination, and closed again right after each replayed element.
     */
    internal val paginationItemSubject: BehaviorSubject<ValveToken<Boolean>> =
        BehaviorSubject.createDefault(ValveToken.close())

    /**
     * While true, paginate returns PENDING without calling the request function.
     */
    internal val paginationInProgressSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * Replays the last element, adapted by [adaptor], when a pagination is triggered.
     * Every new upstream element marks the pagination as no longer in progress.
     */
    fun <T> replayLastItemsIfPaginationIsTriggered(adaptor: (T, Boolean) -> T): ObservableTransformer<T, T> =
        ObservableTransformer { upstream: Observable<T> ->
            upstream
                .doOnNext { paginationInProgressSubject.onNext(false) }
                .compose(replayAdapted(paginationItemSubject, adaptor))
        }

    /**
     * Triggers a replay of the last received element if a pagination was triggered through the [valve]
     */
    internal fun <T, U> replayAdapted(
        valve: Subject<ValveToken<U>>,
        adaptor: (T, U) -> T
    ): ObservableTransformer<T, T> = ObservableTransformer { upstream: Observable<T> ->
        upstream.publish { stream ->
            Observable.mergeDelayError(
                stream
                    .replay(1)
                    .autoConnect()
                    .switchMap { value ->
                        valve.filter { it != ValveToken.Close }.map { adaptor(value, it.value!!) }
                    }
                    .doOnNext { valve.onNext(ValveToken.close()) },
                stream
            )
        }
    }

    fun notifyPaginationUpdate(paginationTokens: PaginationTokens<out PaginationToken>) {
        paginationTokensSubject.onNext(paginationTokens)
    }

    fun paginate(
        pageForward: Boolean,
        limit: Int,
        paginationCall: (Pagination<out PaginationToken>) -> Completable): Single<PaginationStatus> {
        // take(1) reads only the current flag: true becomes PENDING, while false is filtered out,
        // so the empty Maybe falls through to tryRequestPagination.
        return paginationInProgressSubject.take(1)
            .filter { it }
            .map { PaginationStatus.PENDING }
            .singleElement()
            .switchIfEmpty(tryRequestPagination(pageForward, limit, paginationCall))
            .toSingle()
    }

    private fun tryRequestPagination(
        pageForward: Boolean,
        limit: Int,
        paginationRequest: (Pagination<out PaginationToken>) -> Completable
    ): Maybe<PaginationStatus> {
        // Example: with non-empty tokens, pageForward = true and a previousEndToken that is not a
        // Boundary, the valve opens, the request runs, and REQUESTED is emitted once its
        // Completable completes; any filtered-out case gives NOT_REQUESTED.
        return paginationTokensSubject
            .take(1)
            .singleElement()
            .filter { it != PaginationTokens.empty<PaginationToken>() }
            .filter {
                // Paging forward is refused when previousEndToken is a Boundary, and paging
                // backward is refused when nextToken is a Boundary.
                if (pageForward) {
                    it.previousEndToken !is PaginationToken.Boundary
                } else {
                    it.nextToken !is PaginationToken.Boundary
                }
            }.map { it.pagination(pageForward, limit) }
            .doOnSuccess {
                // The valve and the in-progress flag are set before the request runs, so a second
                // paginate call meanwhile returns PENDING. The flag is cleared when the next
                // upstream element reaches replayLastItemsIfPaginationIsTriggered, or when the
                // request fails.
                paginationItemSubject.onNext(toValveToken(pageForward))
                paginationInProgressSubject.onNext(true)
            }
            .flatMap { pagination ->
                paginationRequest(pagination).andThen(Maybe.just(PaginationStatus.REQUESTED))
                    .doOnError { paginationInProgressSubject.onNext(false) }
            }
            .defaultIfEmpty(PaginationStatus.NOT_REQUESTED)
    }

    /**
     * The direction becomes the valve's value, which replayAdapted passes to the adaptor as its
     * second argument.
     */
    private fun toValveToken(pageForward: Boolean) = ValveToken.open(pageForward)
}
