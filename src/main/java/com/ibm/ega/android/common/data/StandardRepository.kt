/*
 * Combines a local cache with a network data source. Listing, getting, saving, export and cache
 * clearing are forwarded to delegates, while removal and deletion are written out here. Deletion
 * is two-step: delete only marks the item pending and saves it in the cache, and remove later
 * takes it off the network and the cache.
 */
package com.ibm.ega.android.common.data

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.common.delegates.GettableDelegate
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.common.delegates.SavableDelegate
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository implementation delegating [Listable]/[Gettable]/[Savable]/[Exportable]/[CacheClearable]
 * to delegates built on the given [cache] and [network].
 *
 * The errorTypeConverter maps a [Throwable] to an error of type [E].
 * @see [Repository]
 */
open class StandardRepository<K : Any, V : Any, E : EgaError> private constructor(
    private val cache: Cache<K, V>,
    private val network: DataSource<K, V, E>,
    private val transformer: ModelTransformer<K, V>,
    private val errorTypeConverter: (Throwable) -> E,
    listableDelegate: Listable<V, E>,
    gettableDelegate: Gettable<K, V>,
    savableDelegate: Savable<V, E>,
    exportableDelegate: Exportable<E, Any>,
    cacheClearableDelegate: CacheClearable
) : Repository<K, V, E>,
    Listable<V, E> by listableDelegate,
    Gettable<K, V> by gettableDelegate,
    Savable<V, E> by savableDelegate,
    Exportable<E, Any> by exportableDelegate,
    CacheClearable by cacheClearableDelegate {

    /**
     * Builds every delegate from the same cache, network and transformer instances, so they all
     * read and write one shared cache.
     */
    constructor(
        cache: Cache<K, V>,
        network: DataSource<K, V, E>,
        transformer: ModelTransformer<K, V>,
        errorTypeConverter: (Throwable) -> E = ErrorType.converter<E>()
    ) : this(
        cache,
        network,
        transformer,
        errorTypeConverter,
        ListableDelegate(cache, network),
        GettableDelegate(cache, network, transformer, errorTypeConverter),
        SavableDelegate(cache, network, transformer),
        ExportableDelegate(network),
        CacheClearableDelegate(cache)
    )

    companion object {
        const val LOCAL_PREFIX = "local-"
    }

    /**
     * Items the transformer reports as new are filtered out before the network call, and
     * defaultIfEmpty puts the original item back so the cache removal still runs; if the cache
     * removal completes empty, toSingle signals NoSuchElementException.
     */
    override fun remove(item: V): Single<V> = Single.just(item)
        .filter { !transformer.itemIsNew(it) }
        .flatMap {
            // From here on, the item the network returns is the one removed from the cache and
            // emitted.
            network.remove(it).toMaybe()
        }.defaultIfEmpty(item)
        .flatMap { removedFromDataSource ->
            cache.remove(
                removedFromDataSource
            ).map {
                removedFromDataSource
            }
        }.toSingle()

    /**
     * Does not touch the network; the marked item is written to the cache, and the save result is
     * emitted.
     */
    override fun delete(item: V): Single<V> {
        return Single.just(item)
            .flatMap {
                transformer.markPendingDelete(it)
            }.flatMap {
                cache.save(it)
            }
    }

    /**
     * toSingle(item) emits the input item even when the cache removal completes empty.
     */
    override fun removeFromCacheOnly(item: V): Single<V> {
        return Single.just(item)
            .flatMapMaybe { cache.remove(it) }
            .toSingle(item)
    }

    override fun clearCache(): Completable {
        return cache.clear()
    }

    /**
     * Carries the deletion over to the [network] and clears the cache when that succeeded.
     * @return [Boolean] the result of the deletion on the [network]
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> = network.removeAll(predicate)
        .flatMap { success ->
            Single.just(success).filter { it }.flatMapCompletable {
                // Runs only when the network reports true; on false the cache is kept, and either
                // way the network's result is emitted, while a network error skips clearing.
                clearCache()
            }.toSingleDefault(success)
        }
}
