package com.ibm.ega.android.common.model

import androidx.annotation.VisibleForTesting

/**
 * Cache Map for pairs of identifier and cache item.
 * Handles update and discard of cache items with multiple values
 */
class CacheItemMap<K, V : IdentifierProvider<K>> {
    @VisibleForTesting
    internal val map = LinkedHashMap<K, CacheItem<V>>()
    val size: Int
        get() = map.size

    /**
     * Removes all values for [item]
     */
    fun remove(item: V): V? =
        map.remove(item.identifier)?.get() ?: map.remove(item.localIdentifier)?.get() ?: item


    /**
     * Checks if cache map contains a cache item for the identifier or local identifier of [item].
     */
    fun contains(item: V): Boolean = map.containsKey(item.identifier) || map.containsKey(item.localIdentifier)

    /**
     * Returns the cached value for given identifier.
     */
    operator fun get(identifier: K): V? =
        map[identifier]?.get()

    /**
     * Discards the cache item for given [item].
     */
    fun discard(item: V) {
        val value = map[item.identifier]?.let { item.identifier to it }
            ?: map[item.localIdentifier]?.let { item.localIdentifier to it }
        if (value != null) {
            // Synchronized entries stay unchanged; a pending entry reverts to its synchronized
            // value.
            when (val cacheItem = value.second) {
                is CacheItem.NotSynchronized -> map.remove(value.first)
                is CacheItem.PendingSynchronization -> map[value.first] = CacheItem.Synchronized(cacheItem.synchronizedItem)
                is CacheItem.Synchronized -> Unit
            }
        }
    }

    fun discardAll() = allValues(synchronized = false).forEach {
        discard(it)
    }

    fun allValues(synchronized: Boolean): Set<V> {
        // Equal values collapse into one, and entries without a value for the requested state are
        // skipped.
        return map.values.mapNotNull { it.value(synchronized) }.toSet()
    }

    /**
     * Updates the cache item value for given [item].
     */
    fun update(item: V, isSynchronized: (V) -> Boolean): Boolean {
        // Takes the entry under identifier, or else under localIdentifier, so the rewritten entry
        // replaces it.
        val result: CacheItem<V>? =
            map.remove(item.identifier) ?: map.remove(item.localIdentifier)
        // Synchronized items are keyed by identifier and others by localIdentifier, so an entry
        // moves keys once it becomes synchronized.
        map[if (isSynchronized(item)) item.identifier else item.localIdentifier] = result.update(item, isSynchronized)
        return result != null
    }

    fun clear() = map.clear()
}
