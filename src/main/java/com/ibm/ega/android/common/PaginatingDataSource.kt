package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Data Source that brings data from remote, without caching it.
 * @param K type of key for the values.
 * @param E type for Exceptions returned by this source.
 * @param V type of data from remote.
 * @param T type for PaginatedKey
 * @param F type for PaginatingFilter
 */
interface PaginatingDataSource<K, E, V, T, F : PaginatingFilter<V>> {
  /**
   * Returns available filters which can be used for further interaction
   */
  fun availableFilters(): Observable<List<F>> =
    Observable.error(UnsupportedOperationException())

  /**
   * Returns a [Single] value which updated the remote with given value, by just updating provided value to remote API.
   *
   * @param item to update to remote
   */
  fun update(item: V): io.reactivex.Single<V> = io.reactivex.Single.error(UnsupportedOperationException())

  /**
   * Returns a [Single] value which creates the remote with given value, by just updating provided value to remote API.
   *
   * @param item to create at remote
   */
  fun create(item: V): Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Returns a [Single] next [List].
   *
   * @param filter: any available filter
   * @param pagination: the page to retrieve
   */
  fun list(
    filter: F,
    pagination: Pagination<out T>
  ): Single<PaginatedList<Either<E, V>, T>> = Single.error(UnsupportedOperationException())

  /**
   * Returns a [Maybe] with the found value for the given id. It's possible, that
   * there is no value for this id and the source just answers with onComplete().
   *
   * @return Maybe which can
   * * emit: the found value for the given id
   * * complete: thereBy indicating that there is no value for this id
   * * throw an exception: there was an error accessing the store (e.g. failed network call)
   *
   * @param id for identifying the value
   */
  fun get(
    id: K
  ): Maybe<V> = Maybe.error(UnsupportedOperationException())

  /**
   * Deletes one entry inside a remote.
   *
   * @param item: provided V
   * @return a Single return plain V, or any error occurred
   */
  fun remove(item: V): Single<V> = Single.error(UnsupportedOperationException())

  /**
   * Deletes data inside a remote, regardless of the entry.
   *
   * @param predicate: provided P
   * @return a Single plain Boolean
   */
  fun <P> removeAll(predicate: P): Single<Boolean> = Single.error(UnsupportedOperationException())

  /**
   * Exports the data
   */
  fun export(): Single<Either<E, Any>> = Single.error(UnsupportedOperationException())
}
