/*
 * Lists items from the cache when it holds any, otherwise from the network, while refresh replaces
 * the cache with a fresh network list. Network results, errors included, are returned as received
 * rather than as saved.
 */
package com.ibm.ega.android.common.delegates

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class ListableDelegate<V, E : EgaError>(
    private val cache: Cache<*, V>,
    private val network: DataSource<*, V, E>
) :
    Listable<V, E> {

    override fun list(): Single<List<Either<E, V>>> =
        listCacheOnly().switchIfEmpty(
            Single.defer {
                network.list().flatMap { list ->
                    Single.just(list).map { it.sequence() }.flatMap { cache.save(it) }.map { list }
                }
            })

    /**
     * Cached values are wrapped as Right, and an empty cache list becomes an empty Maybe so that
     * list falls through to the network.
     */
    override fun listCacheOnly(): Maybe<List<Either<E, V>>> =
        cache.list().flatMap { Observable.fromIterable(it).map { Right(it) }.toList().filter { it.isNotEmpty() } }

    /**
     * The cache is cleared only after the network list arrives, so a failed request leaves the
     * cache untouched.
     */
    override fun refresh(): Single<List<Either<E, V>>> = network.list().flatMap { list ->
        cache.clear().toSingleDefault(list).map { it.sequence() }.flatMap { cache.save(it) }.map { list }
    }
}
