/*
 * Tracks a cached value's sync state as one of three variants and moves between them in update. A
 * new value that the predicate accepts always replaces the entry as Synchronized; otherwise the
 * last synchronized value is kept beside the new one.
 */
package com.ibm.ega.android.common.model

/**
 * Sealed class describing the synchronization state of an entry in [CacheItemMap]
 */
sealed class CacheItem<V> {
    /**
     * Prefers the synchronized copy, so a NotSynchronized entry yields null.
     */
    fun get(): V? {
        return when (this) {
            is Synchronized -> item
            is NotSynchronized -> null
            is PendingSynchronization -> synchronizedItem
        }
    }

    fun value(synchronized: Boolean) = when (this) {
        is Synchronized -> if (synchronized) item else null
        is NotSynchronized -> if (synchronized) null else item
        is PendingSynchronization -> if (synchronized) synchronizedItem else notSynchronizedItem
    }

    /**
     * Handles cache update.
     */
    fun update(newItem: V, isSynchronized: (V) -> Boolean): CacheItem<V> {
        if (isSynchronized(newItem)) return Synchronized(newItem)
        // Example: Synchronized(a) updated with unsynchronized b becomes PendingSynchronization(a,
        // b).
        return when (this) {
            is Synchronized -> PendingSynchronization(item, newItem)
            is PendingSynchronization -> PendingSynchronization(synchronizedItem, newItem)
            is NotSynchronized -> NotSynchronized(newItem)
        }
    }

    /**
     * Synchronized CacheItem
     */
    data class Synchronized<V>(val item: V) : CacheItem<V>()

    /**
     * Not synchronized CacheItem
     */
    data class NotSynchronized<V>(val item: V) : CacheItem<V>()

    data class PendingSynchronization<V>(val synchronizedItem: V, val notSynchronizedItem: V) : CacheItem<V>()
}
