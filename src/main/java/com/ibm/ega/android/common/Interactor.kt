package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.data.StandardInteractorV2
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Pair of CRUD operations with streams.
 * @param K type of key for this interactor.
 * @param V type for each value in this interactor
 */
interface Interactor<K, V, E : EgaError> : Repository<K, V, E> {

  /**
   * Returns Observable of list all items in this interactor
   */
  fun connectList(): Observable<List<Either<E, V>>> = Observable.error(UnsupportedOperationException())

  /**
   * Returns Observable of list all items in this interactor from cache.
   */
  fun connectCacheOnly(): Observable<List<Either<E, V>>> = Observable.error(UnsupportedOperationException())

  /** Pair interactor V2 operations as an [StandardInteractorV2] */
  val v2: StandardInteractorV2<K, V, E>

  /**
   * Returns [Observable] of the item with the given identifier
   * @param id identifier of item
   */
  fun connect(id: K): Observable<V> = Observable.error(UnsupportedOperationException())

  /**
   * Returns copy of stored value for updating or error
   */
  fun getEditCopy(id: K): Maybe<V> =
    Maybe.error(UnsupportedOperationException())

  /**
   * Observable that emits updated items of this interactor
   */
  fun updatedItems(): Observable<V>
}
