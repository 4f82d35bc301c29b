/*
 * Deletion capability whose three operations all default to a Single failing with
 * UnsupportedOperationException until overridden.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Deleteable<V> {
    fun delete(item: V): Single<V> = Single.error(UnsupportedOperationException())

    fun removeFromCacheOnly(item: V): Single<V> = Single.error(UnsupportedOperationException())

    fun remove(item: V): Single<V> = Single.error(UnsupportedOperationException())
}
