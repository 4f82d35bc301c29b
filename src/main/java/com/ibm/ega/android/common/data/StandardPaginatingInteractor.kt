/*
 * Wraps a paginating repository, passes calls through to it, and turns its results into live
 * streams. Three PublishSubjects act as shared event buses: writes push the changed item, refresh
 * and cache clears push an optional filter, and paginateList pushes filter and page pairs.
 * connect, connectCacheOnly and connectList merge an initial load with these buses, so subscribers
 * load again when an event arrives. The subjects do not replay, so a stream only sees events sent
 * after it subscribed.
 */
package com.ibm.ega.android.common.data

import arrow.core.Either
import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.Right

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.PaginatingRepository
import com.ibm.ega.android.common.model.IdentifierProvider
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.types.getOrNull

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Interactor working with a [PaginatingRepository].
 */
open class StandardPaginatingInteractor<K : Any, E : EgaError, V : IdentifierProvider<K>, T : Any, F : PaginatingFilter<V>>(
    repository: PaginatingRepository<in K, E, V, T, F>
) :
    PaginatingInteractor<K, E, V, T, F> {

    /**
     * Unchecked cast from the `in K` projection, so the repository can be called with K
     * throughout.
     */
    private val repository = repository as PaginatingRepository<K, E, V, T, F>
    private val itemChangedSubject = PublishSubject.create<V>()
    private val refreshCacheSubject = PublishSubject.create<Option<F>>()
    private val paginationSubject = PublishSubject.create<Pair<F, Pagination<T>>>()

    /**
     * Emits the repository result for id first, then each later changed item with the same
     * identifier, wrapped as Right.
     */
    override fun connect(id: K): Observable<Either<E, V>> {
        return Observable.merge(
            get(id).toObservable(),
            itemChangedSubject
                .filter { it.identifier == id }
                .map { Right(it) }
        )
    }

    override fun connectCacheOnly(
        filter: F,
        pagination: Pagination<T>?
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> {
        // Each source maps to a filter: the initial emission and item changes use the connected
        // filter, and an empty refresh Option (from clearCache()) also falls back to it.
        return Observable.merge(
            Observable.just(filter),
            itemChangedSubject.map { filter },
            refreshCacheSubject.map { it.getOrElse { filter } }
        )
            .filter {
                // Refresh events for another filter identity are dropped: refreshing filter A does
                // not reload a stream for B, but clearing the whole cache reloads all.
                it.identity() == filter.identity()
            }
            .flatMapMaybe { paginatedListCacheOnly(filter, pagination) }
    }

    /**
     * Item changes fetch again whatever their filter, while refresh and pagination events must
     * match this filter's identity.
     */
    override fun connectList(filter: F, pagination: Pagination<T>): Observable<Either<E, PaginatedList<Either<E, V>, T>>> {
        return Observable.merge(
            paginatedList(filter, pagination).toObservable(),
            itemChangedSubject.flatMap { paginatedList(filter, pagination).toObservable() },
            refreshCacheSubject.map { it.getOrElse { filter } }
                .filter { it.identity() == filter.identity() }
                .flatMap {
                    // A refresh has already updated the cache, so reading the cache alone is
                    // enough here.
                    paginatedListCacheOnly(filter, pagination).toObservable()
                },
            paginationSubject.filter { it.first.identity() == filter.identity() }.map { it.second }.flatMap {
                // Loads the requested page instead of the pagination passed to connectList.
                paginatedList(filter, it).toObservable()
            }
        )
    }

    override fun paginateList(filter: F, pagination: Pagination<T>): Completable {
        // Publishes only when the Completable is subscribed.
        return Completable.fromCallable {
            paginationSubject.onNext(filter to pagination)
        }
    }

    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters(): Observable<List<F>> {
        return repository.availableFilters()
    }

    override fun paginatedList(filter: F, pagination: Pagination<T>) =
        repository.paginatedList(filter, pagination)

    override fun paginatedListCacheOnly(
        filter: F,
        pagination: Pagination<T>?
    ) = repository.paginatedListCacheOnly(filter, pagination)

    override fun get(id: K) = repository.get(id)

    override fun create() = repository.create()

    /**
     * Each write passes its result through notifyItemChanged so open streams load again.
     */
    override fun delete(item: V) = repository.delete(item).flatMap(::notifyItemChanged)

    override fun save(item: V) = repository.save(item).flatMap(::notifyItemChanged)

    override fun upload(item: V) = repository.upload(item).flatMap(::notifyItemChanged)

    override fun remove(item: V) = repository.remove(item).flatMap(::notifyItemChanged)

    override fun refresh(filter: F, pagination: Pagination<T>) =
        repository.refresh(filter, pagination).doOnSuccess {
            // Sent only after the repository refresh succeeds, so listeners read the fresh cache.
            refreshCacheSubject.onNext(Option.just(filter))
        }

    override fun clearCache(filter: F) =
        repository.clearCache(filter).doOnComplete {
            refreshCacheSubject.onNext(Option.fromNullable(filter))
        }

    override fun clearCache() = repository.clearCache().doOnComplete {
        // An empty Option matches every connected filter.
        refreshCacheSubject.onNext(Option.empty())
    }

    private fun notifyItemChanged(newValue: Either<E, V>) =
        Single.fromCallable {
            // Publishes the item when getOrNull yields one. The original Either is returned either
            // way, so errors still reach the caller.
            newValue.getOrNull {}?.apply { itemChangedSubject.onNext(this) }
            newValue
        }

    override fun allValuesCacheOnly(synchronized: Boolean) = repository.allValuesCacheOnly(synchronized)

    override fun discard(item: V): Completable = repository.discard(item)

    override fun discardAll(): Completable = repository.discardAll()
}
