package com.ibm.ega.android.common

import arrow.core.Either

import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Repository defining functions for reading, updating, deleting and replacing entities [V].
 * Implements a PaginatingRepository where paginated calls are updated on push of the database.
 * Therefore it is capable of handling CRUD and Pagination. Meaning it tracks the current page of a list and
 * updates the list if further pages are being invoked manually with [paginateList].
 * These results are either successful or fail with an error.
 *
 * PaginatingInteractor is meant to be used as a single point to deliver data changes to the client. External updates
 * should be emitted through the push channel of this repository by using a reactive datastore
 */
interface PaginatingInteractor<K, E, V : Any, T : Any, F : PaginatingFilter<V>> :
    PaginatingRepository<K, E, V, T, F> {

    /**
     * Connect being a flow supposed to indicate data changes on push.
     * Deletions are indicated with the API's invoke flow and the returning Observable should
     * be updated with an Either.Left<ExampleError>
     *
     * @param id singled out id to be observed
     */
    fun connect(id: K): Observable<Either<E, V>> {
        // This default is for implementations without push support. The exception reaches
        // subscribers through onError when they subscribe. It is not wrapped in Either.Left, and
        // nothing is thrown when connect is called.
        return Observable.error(UnsupportedOperationException())
    }

    /**
     * Connect to a paginated list depending on a given filter type.
     * Every invoke call will include the provided [pagination] setup. The [PaginatedList] is being updated
     * on push. Meaning if a pushed item matches the filter type and has a modified date within page limits it needs
     * to be emitted with the next connection. If the Pagination limit of a list  is exceeded the last elements are to be removed
     * from the list, as they may be present when listening with [paginateList].
     * If an element increases in modification date and is on the current page, the element need to be switched to its new
     * position.
     * If an element decreases in modification date and is on the current page, it needs to be switched to its new position.
     * If the [ListChangeMetaData] is not null, the connection can be used to notify clients about
     * errors about an API request originated by the device.
     *
     * @param filter a PaginatingFilter instance defining the filter type of the list
     * @param pagination the [Pagination] setup the page should be fetched from
     */
    fun connectList(
        filter: F,
        pagination: Pagination<out T>
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> {
        // By default this connection fails through onError, not Either.Left. A caller must handle
        // it apart from the list's own E errors.
        return Observable.error(
            UnsupportedOperationException()
        )
    }

    /**
     * Connection to a list without providing a Pagination
     * @param pagination the [Pagination] setup the page should be fetched from
     * @param filter a PaginatingFilter instance defining the filter type of the list
     */
    fun connectCacheOnly(
        filter: F,
        pagination: Pagination<out T>? = null
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> {
        // This fails the same way whether a pagination is passed or left null.
        return Observable.error(
            UnsupportedOperationException()
        )
    }

    /**
     * This method returns immediately once the background work is initialized.
     * It does not fire update pushes with the underlying connection on each iteration.
     * That means a clientside call of connect is also required and should be called immediately.
     *
     * @param filter a PaginatingFilter instance defining the filter type of the list
     * @param pagination the [Pagination] setup the page should be fetched from
     */
    fun paginateList(
        filter: F,
        pagination: Pagination<out T>
    ): Completable {
        // The default starts no background work and never completes normally. A connection opened
        // after this call gets no further pages from it.
        return Completable.error(UnsupportedOperationException())
    }

}
