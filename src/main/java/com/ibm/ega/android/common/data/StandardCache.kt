/*
 * Keeps values in a synchronized in-memory map keyed by a function applied to each value, and
 * exposes each read and write as a lazy RxJava source that touches the map only when subscribed.
 */
package com.ibm.ega.android.common.data

import com.ibm.ega.android.common.Cache
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import java.util.Collections

/**
 * A [Cache] that holds the data in memory.
 */
class StandardCache<K, V> : Cache<K, V> {

    private val provider: (V) -> K
    private val cache: MutableMap<K, V>

    constructor(provider: (V) -> K, map: MutableMap<K, V>? = null) {
        this.provider = provider
        this.cache = Collections.synchronizedMap(map ?: mutableMapOf())
    }

    /**
     * A missing id makes the callable return null, so the Maybe completes empty.
     */
    override fun get(id: K): Maybe<V> =
        Maybe.fromCallable<V> { cache[id] }.doOnError { Timber.e(it) }.onErrorComplete()

    override fun save(item: V): Single<V> =
        Single.fromCallable { cache[provider.invoke(item)] = item;item }

    /**
     * concatMap saves in list order, so among items with equal keys the last one wins.
     */
    override fun save(list: List<V>): Single<List<V>> =
        Observable.fromIterable(list).concatMap { save(it).toObservable() }.toList()

    /**
     * An empty cache completes empty instead of emitting an empty list.
     */
    override fun list(): Maybe<List<V>> =
        Maybe.fromCallable { cache.values }.filter { it.isNotEmpty() }.map { it.toList() }

    /**
     * An item whose key is absent completes empty.
     */
    override fun remove(item: V): Maybe<V> =
        Maybe.fromCallable { provider(item) }.filter { cache.containsKey(it) }.map {
            cache.remove(it)
        }

    override fun clear(): Completable =
        Completable.fromAction {
            cache.clear()
        }
}
