package com.ibm.ega.android.common

import arrow.core.Either
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Lists items as Either, so each entry carries its own error or value.
 */
interface Listable<V, E> {
  /**
   * Returns [List] of all items.
   */
  fun list(): Single<List<Either<E, V>>>

  /**
   * Returns [List] of an item from cache.
   */
  fun listCacheOnly(): Maybe<List<Either<E, V>>>

  /**
   * Returns [Single] of plain [List] of the new sync state.
   */
  fun refresh(): Single<List<Either<E, V>>>
}
