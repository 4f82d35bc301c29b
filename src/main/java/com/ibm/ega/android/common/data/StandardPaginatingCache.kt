/*
 * Keeps items in an id-keyed map and keeps one paginated list per filter identity. All writes to
 * these maps run under a lock on this instance. save and extend put items into the map. For
 * synchronized items, save also re-inserts the item, ordered by token, into every list whose
 * registered filter contains it. extend merges a fetched page into the stored list for a filter
 * and registers that filter, so later saves and removes reach that list.
 */
package com.ibm.ega.android.common.data

import androidx.annotation.VisibleForTesting
import arrow.core.Try
import arrow.core.identity
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.CacheItemMap
import com.ibm.ega.android.common.model.IdentifierProvider
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.append
import com.ibm.ega.android.common.model.findItem
import com.ibm.ega.android.common.model.insert
import com.ibm.ega.android.common.model.merge
import com.ibm.ega.android.common.model.prepend
import com.ibm.ega.android.common.model.remove
import com.ibm.ega.android.common.model.sublist
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber

class StandardPaginatingCache<K : Any, V : IdentifierProvider<K>, T, F : PaginatingFilter<V>>(
    private val tokenProvider: (V) -> T,
    private val tokenComparator: (T, T) -> Int,
    private val tokenValidator: (T) -> Boolean,
    private val isSynchronized: (V) -> Boolean
) : PaginatingCache<K, V, T, F> {

    @VisibleForTesting
    internal var lists: HashMap<String, PaginatedList<V, T>> = hashMapOf()

    @VisibleForTesting
    internal val filters: HashMap<String, PaginatingFilter<V>> = hashMapOf()

    @VisibleForTesting
    internal val itemCache = CacheItemMap<K, V>()

    /**
     * A missing id yields an empty Maybe, and any error from the lookup also completes empty.
     */
    override fun get(id: K): Maybe<V> {
        return Maybe.just(id)
            .flatMap { k -> itemCache[k]?.let { Maybe.just(it) } ?: Maybe.empty() }
            .onErrorComplete()
    }

    override fun save(item: V): Single<V> {
        return Single.fromCallable {
            runInSync {
                // The Boolean from update decides whether the old copy is cut out of each list
                // before the item is inserted again.
                val wasRemoved = itemCache.update(item, isSynchronized)
                // Unsynchronized items stay only in the item map and never enter a list.
                if (isSynchronized(item)) {
                    findMatchingLists(item) { filterIdentity: String, list: PaginatedList<V, T> ->
                        val cleanedList = if (wasRemoved) {
                            list.remove(list.findItem(item))
                        } else {
                            list
                        }
                        lists[filterIdentity] = cleanedList.insert(item, tokenProvider, tokenComparator, tokenValidator)
                    }
                }
                item
            }
        }
    }

    override fun extend(
        filter: F,
        list: PaginatedList<out V, out T>,
        pageForward: Boolean
    ): Single<PaginatedList<V, T>> {
        return runInSync {
            // Every item on the page is stored in the item map at call time, before any merging.
            list.items.forEach { itemCache.update(it, isSynchronized) }
            // When no non-empty list is stored for the filter, defaultIfEmpty makes the incoming
            // page the new list.
            paginatedList(filter)
                .map { old ->
                    Try { old.merge(list) }
                        .fold({ t ->
                            Timber.e(t, "list merging failed, falling back to manual merge")
                            // If merge throws, a forward page is added at the end and any other
                            // page at the front.
                            if (pageForward) old.append(list) else old.prepend(list)
                        }, ::identity)
                }
                .defaultIfEmpty(list)
                .flatMapSingle { merged ->
                    runInSync {
                        // The chain runs on subscription, outside the outer lock, so these writes
                        // take the lock again. Registering the filter here is what lets
                        // findMatchingLists reach this list.
                        filters[filter.identity()] = filter
                        lists[filter.identity()] = merged
                    }
                    Single.just(merged)
                }
        }
    }

    override fun allValues(synchronized: Boolean): Maybe<Set<V>> {
        return Single.fromCallable { itemCache.allValues(synchronized) }
            .filter { it.isNotEmpty() }
    }

    override fun paginatedList(filter: F, pagination: Pagination<out T>?): Maybe<PaginatedList<V, T>> {
        // A null lookup gives an empty Maybe, not an error.
        return Maybe.fromCallable<PaginatedList<V, T>> { lists[filter.identity()] }
            .map {
                // Only a valid page token cuts the list to a page; otherwise the whole list is
                // returned. An empty result completes empty.
                if (pagination != null && tokenValidator(pagination.pageToken))
                    it.sublist(pagination, tokenProvider, tokenComparator)
                else it
            }
            .filter { it.isNotEmpty() }
    }

    override fun remove(item: V): Maybe<V> {
        // Items not in the item map are skipped. The result is whatever itemCache.remove returns.
        return Maybe.just(item)
            .filter { itemCache.contains(it) }
            .map {
                runInSync {
                    findMatchingLists(it) { filterIdentity: String, list: PaginatedList<V, T> ->
                        list.remove(list.findItem(it)).apply {
                            lists[filterIdentity] = this
                        }
                    }
                    itemCache.remove(it)
                }
            }
    }

    override fun clear(filter: F?): Completable =
        Completable.fromAction {
            runInSync {
                if (filter == null) {
                    lists.clear()
                    itemCache.clear()
                    filters.clear()
                } else {
                    // The filter stays registered with an empty list, so later saves insert into
                    // it instead of failing in filterList.
                    lists[filter.identity()] = PaginatedList.empty()
                }
            }
        }

    override fun discard(item: V): Completable {
        return Completable.fromAction {
            runInSync {
                // This only touches the item map; lists keep their entries.
                itemCache.discard(item)
            }
        }
    }

    override fun discardAll(): Completable {
        return Completable.fromAction {
            runInSync {
                itemCache.discardAll()
            }
        }
    }

    private fun <R> runInSync(block: () -> R): R {
        // The JVM monitor is reentrant, so nested runInSync calls on the same thread do not block.
        synchronized(this) {
            return block()
        }
    }

    private fun findMatchingLists(
        value: V,
        callback: (String, PaginatedList<out V, out T>) -> Unit
    ) {
        // A value can match several filters, so it can be written into several lists.
        filters.values
            .filter { it.contains(value) }
            .map { it.identity() }
            .forEach {
                callback(it, filterList(it))
            }
    }

    /**
     * Throws when a filter is registered without a list; extend and clear(filter) always write a
     * list for the identity.
     */
    private fun filterList(identity: String): PaginatedList<V, T> =
        lists[identity] ?: throw IllegalStateException("no list for filter")
}
