package com.ibm.ega.android.common

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * filter defaults to null everywhere; listCacheOnly returns Maybe, the others a Single.
 */
interface EgaFilteringList<F, T> {

    /**
     * Return list of items.
     */
    fun list(filter: F? = null): Single<List<T>>

    /**
     * Return list of cached items.
     * Cache must be filled first.
     */
    fun listCacheOnly(filter: F? = null): Maybe<List<T>>

    /**
     * Refresh the cache.
     */
    fun refresh(filter: F? = null): Single<List<T>>
}
