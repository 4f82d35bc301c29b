package com.ibm.ega.android.common

import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Local cache of paginated values keyed by K, with T as the pagination key type and F selecting
 * subsets. Single-item reads return Maybe and complete empty when absent. save returns Single and
 * errors if the item cannot be saved. clear takes an optional filter; discardAll never filters.
 */
interface PaginatingCache<K, V, T, F : PaginatingFilter<V>> {

  /**
   * Returns all stored values, as last synchronized or with their local changes not synchronized yet
   * @param synchronized default true
   */
  fun allValues(synchronized: Boolean = true): Maybe<Set<V>>

  /**
   * Returns a [PaginatedList] of type [V] which is also a [List]
   */
  fun paginatedList(filter: F, pagination: Pagination<out T>? = null): Maybe<PaginatedList<V, T>>

  /*** Returns a [PaginatedList] of type [V] which is expanded with the given [list] based on a given [filter] */
  fun extend(filter: F, list: PaginatedList<out V, out T>, pageForward: Boolean): Single<PaginatedList<V, T>>

  /**
   * Clears all values, including pending action inside a cache.
   * @param filter which would clear only items which are matched by filter
   */
  fun clear(filter: F? = null): Completable

  /** Clears all values, including pending action inside a cache.  */
  fun discardAll(): Completable

  /** Returns value of type [V] or nothing if not in cache */
  fun get(id: K): Maybe<V>

  /**
   * Saved entry into cache.
   * Returns value of type [V] or throws if it was not valid for saving.
   */
  fun save(item: V): Single<V>

  /** Removes item from cache */
  fun remove(item: V): Maybe<V>

  /** Removes any pending actions bound to given item inside the cache */
  fun discard(item: V): Completable
}
