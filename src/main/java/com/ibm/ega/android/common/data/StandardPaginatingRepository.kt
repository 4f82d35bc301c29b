/*
 * Combines a paginating cache with a network data source, turning stream failures into Left values
 * through errorTypeConverter. Reads try the cache first and fall back to the network, storing each
 * fetched page with cache.extend. Local writes (save, update, delete) only mark the item's pending
 * state through the transformer and store it in the cache. upload and remove call the network and
 * then update the cache with the result, so the cache ends up reflecting what the server returned.
 */
package com.ibm.ega.android.common.data

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingDataSource
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingRepository
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.either
import com.ibm.ega.android.common.model.uneither
import com.ibm.ega.android.common.rx.toEither
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Simple default implementation of [PaginatingRepository] that accepts a cache and a network source.
 */
open class StandardPaginatingRepository<K : Any, E : EgaError, V : Any, T : Any, F : PaginatingFilter<V>>(
    private val cache: PaginatingCache<in K, V, T, in F>,
    internal val network: PaginatingDataSource<in K, E, V, T, F>,
    internal val transformer: ModelTransformer<in K, V>,
    private val errorTypeConverter: (Throwable) -> E = ErrorType.converter()
) : PaginatingRepository<K, E, V, T, F> {

    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters(): Observable<List<F>> = network.availableFilters()


    /**
     * Clears the cache and fetches the list again
     */
    override fun refresh(filter: F, pagination: Pagination<T>): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        cache.clear(filter).andThen(paginatedList(filter, pagination))

    /**
     * The network is queried only when the cache Maybe completes empty. A cached page is returned
     * as it is until refresh or clearCache removes it.
     */
    override fun paginatedList(
        filter: F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        paginatedListCacheOnly(
            filter, pagination
        ).switchIfEmpty(loadAndCache(filter, pagination))

    /**
     * switchIfEmpty builds this Single at assembly time. Single.defer keeps network.list from
     * being called until the cache has actually come up empty.
     */
    private fun loadAndCache(filter: F, pagination: Pagination<T>): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        Single.defer { network.list(filter, pagination) }
            .flatMap { items ->
                cache.extend(filter, items.uneither(), !pagination.isEndToken).map { it.either<E, V, T>() }
            }
            .toEither(errorTypeConverter)

    /**
     * Every emitted page is wrapped in Right, and no toEither is applied, so cache failures reach
     * subscribers as Rx errors rather than as Left values.
     */
    override fun paginatedListCacheOnly(
        filter: F,
        pagination: Pagination<T>?
    ): Maybe<Either<E, PaginatedList<Either<E, V>, T>>> =
        cache.paginatedList(filter, pagination)
            .map {
                it.either<E, V, T>()
            }
            .map { Right(it) }

    /**
     * An empty set completes the Maybe without a value instead of emitting it.
     */
    override fun allValuesCacheOnly(synchronized: Boolean): Maybe<Set<V>> =
        cache.allValues(synchronized).filter { it.isNotEmpty() }

    /**
     * Ids that fail isValidId, and local ids, both give an empty Maybe with no network request.
     * Only a valid, non-local id reaches network.get.
     */
    override fun get(id: K): Maybe<Either<E, V>> = Single.just(id)
        .filter { transformer.isValidId(it) }
        .flatMap {
            // local ids are never requested from the network
            Single.just(id)
                .filter { !transformer.isLocalId(it) }
                .flatMap { network.get(it) }
        }
        .toEither(errorTypeConverter)

    /**
     * The delete is only recorded locally as a pending state. The network is contacted later
     * through remove.
     */
    override fun delete(item: V): Single<Either<E, V>> {
        return Single.just(item)
            .flatMap { transformer.markPendingDelete(it) }
            .flatMap(cache::save)
            .toEither(errorTypeConverter)
    }

    /**
     * A complete new item becomes pending create and a complete existing item becomes pending
     * update. An incomplete item is stashed instead. Whichever result comes out is then saved to
     * the cache.
     */
    override fun save(item: V): Single<Either<E, V>> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .flatMap { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsNew)
                .flatMap { transformer.markAsPendingCreate(it).toMaybe() }
                .switchIfEmpty(transformer.markAsPendingUpdate(item).toMaybe())
        }
        .switchIfEmpty(transformer.stash(item))
        .flatMap { cache.save(it) }
        .toEither(errorTypeConverter)

    /**
     * If the item is incomplete or not editing, the Maybe is empty and flatMapSingle signals
     * NoSuchElementException. toEither converts that into a Left.
     */
    override fun update(item: V): Single<Either<E, V>> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .flatMap { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsEditing)
                .flatMap { transformer.markAsPendingUpdate(item).toMaybe() }
        }
        .flatMapSingle { cache.save(it) }
        .toEither(errorTypeConverter)

    /**
     * A complete new item is created on the network, and an existing one is updated there. The
     * server response is merged by the transformer and then saved to the cache. An incomplete item
     * ends as a Left, the same way as in update.
     */
    override fun upload(item: V): Single<Either<E, V>> = Single.just(item)
        .filter(transformer::itemIsComplete)
        .flatMap { completeItem ->
            Single.just(completeItem)
                .filter(transformer::itemIsNew)
                .flatMap {
                    // processUploadedNew receives both the local item and the one the server
                    // returned.
                    network.create(it)
                        .flatMap { newItem -> transformer.processUploadedNew(completeItem, newItem) }
                        .toMaybe()
                }
                .switchIfEmpty(
                    network.update(completeItem)
                        .flatMap { transformer.processUploadedExisting(completeItem, it) }
                        .toMaybe()
                )
        }
        .flatMapSingle { cache.save(it) }
        .toEither(errorTypeConverter)

    /**
     * New items never reach the network and are removed only from the cache. Existing items are
     * removed remotely first, and a network failure skips the cache removal.
     */
    override fun remove(item: V): Single<Either<E, V>> {
        return Single.just(item)
            .filter { !transformer.itemIsNew(it) }
            .flatMap { network.remove(it).toMaybe() }
            .defaultIfEmpty(item)
            .flatMap { cache.remove(it) }
            .toSingle()
            .toEither(errorTypeConverter)
    }

    /**
     * These cache-only operations pass straight through and never contact the network.
     */
    override fun clearCache(filter: F): Completable = cache.clear(filter)
    override fun clearCache(): Completable = cache.clear()
    override fun discard(item: V): Completable = cache.discard(item)
    override fun discardAll(): Completable = cache.discardAll()
}
