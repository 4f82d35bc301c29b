package com.ibm.ega.android.common

import arrow.core.Either

import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Repository defining functions for reading, updating, deleting and replacing entities [V].
 * Implements a PaginatingRepository where paginated calls are updated on push of the database.
 * Therefore it is capable of handling CRUD and Pagination. Meaning it tracks the current page of a list and
 * updates the list if further pages are being invoked manually with [paginateList].
 * These results are either successful or result in an Api specific error [E].
 *
 * PaginatingInteractor is meant to be used as a single point to deliver data changes to the client. External updates
 * should be emitted through the push channel of this repository by using a reactive datastore
 *
 */
interface PaginatingRepository<K, E, V : Any, T : Any, F : PaginatingFilter<V>> :
    CacheClearable {

    /**
     * Creates a new instance of [V] synchronous but returns a wrapper containing an asynchronous call
     * invoke the [save] method on the Api.
     */
    fun create(): Single<Either<E, V>> {
        // This default is for repositories that cannot create. The failure arrives through onError
        // when subscribed, not as Either.Left carrying E.
        return Single.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Get a specific entity wrapped in an either either carrying an [E].
     * @param id singled out identifier
     *
     * @return if item could not be found [Nothing] will be emitted.
     * If item could be found is will be wrapped in a [Right] if the item could be succesfully get.
     * If the call fails an [Either.Left] carrying one of [E] will be emitted.
     */
    operator fun get(id: K): Maybe<Either<E, V>> {
        // A missing item is meant to complete empty. This default fails with onError instead, so
        // callers must not read that failure as "not found".
        return Maybe.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Save an entity remotely.
     * Clients should make sure this request is save to commit exactly once.
     * Any recoverable and transparent call retries are to be handled internally.
     * But the transport call from the client to the repositories boundaries should not be implicitly re-executed upon a return value of [Maybe.onError].
     *
     * @param item entity to be saved remotely
     */
    fun save(item: V): Single<Either<E, V>> {
        // The default makes no remote call, so nothing is committed. The failure is an onError,
        // the signal this contract says must not trigger an implicit re-execution.
        return Single.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Clears the current cached data for the respective filter
     */
    fun clearCache(filter: F): Completable {
        // The default leaves the cache for this filter untouched.
        return Completable.error(UnsupportedOperationException())
    }

    /**
     * Update an entity remotely.
     *
     * @param item updated entity
     */
    fun update(item: V): Single<Either<E, V>> {
        return Single.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Upload an entity remotely.
     *
     * @param item updated entity
     */
    fun upload(item: V): Single<Either<E, V>> {
        return Single.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Removes an entity remotely.
     * Clients should make sure this request is save to commit exactly once.
     * Any recoverable and transparent call retries are to be handled internally.
     * If the call fails the implementations should return a [Either.Left] carrying one of [E].
     *
     * @param item entity to be removed remotely
     */
    fun remove(item: V): Single<Either<E, V>> {
        // This failure comes as onError, not the Either.Left carrying E that remove
        // implementations are asked to return.
        return Single.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Removes an entity locally without any further calls to the underlying Api.
     *
     * @param item entity to be discarded
     */
    fun discard(item: V): Completable {
        // The default removes nothing locally.
        return Completable.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Defines a list of Filters supposed to be providable to API calls.
     */
    fun availableFilters(): Observable<List<F>> {
        // Subscribers get an error, not an empty filter list.
        return Observable.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Query a paginated list depending on a given filter type.
     * If the [ListChangeMetaData] is not null, the connection can be used to notify clients about
     * errors about an API request originated by the device.
     *
     * @param filter custom filter to apply on the data
     * @param  pagination the [Pagination<T>] setup the page should be fetched from
     */
    fun refresh(
        filter: F,
        pagination: Pagination<out T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> {
        // The failure comes through onError, not the outer Either.Left carrying E.
        return Single.error(UnsupportedOperationException())
    }

    /**
     * Queries a paginated list depending on a given filter type.
     *
     * @param filter custom filter to apply on the data
     * @param  pagination the pagination setup the page should be fetched from
     */

    fun paginatedList(
        filter: F,
        pagination: Pagination<out T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> {
        // This is the same onError default as refresh, with no page fetched.
        return Single.error(UnsupportedOperationException())
    }

    /**
     * Query a paginated list depending on a given filter type without always providing a Pagination
     */
    fun paginatedListCacheOnly(
        filter: F,
        pagination: Pagination<out T>? = null
    ): Maybe<Either<E, PaginatedList<Either<E, V>, T>>> {
        // A null pagination is accepted, and the same error is returned either way.
        return Maybe.error(UnsupportedOperationException())
    }

    /**
     * Deletes an entity.
     *
     * @param item entity to be deleted
     */
    fun delete(item: V): Single<Either<E, V>> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * [allValuesCacheOnly] provides access to all values available in the database
     *
     * @param synchronized
     * If synchronized is set, the values as last synchronized with the server are returned, else the values changed
     * locally and not synchronized yet.
     *
     */
    fun allValuesCacheOnly(synchronized: Boolean = true): Maybe<Set<V>> {
        // The default ignores synchronized. It reads neither the local store nor the remote,
        // and errors even when the store would be empty.
        return Maybe.error(UnsupportedOperationException())
    }

    /**
     * Discards all entities.
     */
    fun discardAll(): Completable {
        // The default discards nothing, and no onComplete is signalled.
        return Completable.error(UnsupportedOperationException())
    }

}
