@file:JvmName("CacheItemKt")

package com.ibm.ega.android.common.model

/**
 * Handles update of a nullable [CacheItem]
 */
fun <V> CacheItem<V>?.update(newItem: V, isSynchronized: (V) -> Boolean) =
    this?.update(newItem, isSynchronized) ?: if (isSynchronized(newItem)) CacheItem.Synchronized(newItem) else CacheItem.NotSynchronized(newItem)
