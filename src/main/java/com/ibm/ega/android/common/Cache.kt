package com.ibm.ega.android.common

import com.ibm.ega.android.common.data.StandardCache

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Cache Interface.
 */
interface Cache<in K, V> {

    /**
     * Get item with given ID from cache.
     */
    operator fun get(id: K): Maybe<V>

    /**
     * List all items in the cache
     */
    fun list(): Maybe<List<V>>

    /**
     * Remove given items from the cache
     */
    fun remove(item: V): Maybe<V>

    /**
     * Saves the given item in the cache.
     */
    fun save(item: V): Single<V>
    /**
     * List overload of save; the batch is delivered as one Single, which emits once or errors.
     */
    fun save(list: List<V>): Single<List<V>>

    /**
     * Clears the whole cache.
     */
    fun clear(): Completable

    /**
     * Factory that returns the Cache interface, hiding StandardCache. provider derives each item's
     * key; map defaults to null.
     */
    companion object {
        /**
         * Create a standard cache. Requires to provide an ID function.
         * Leave map empty when using only in memory map.
         */
        fun <K, V> createStandardCache(
            provider: (V) -> K,
            map: MutableMap<K, V>? = null
        ): Cache<K, V> = StandardCache(
            provider,
            map
        )
    }
}
