package com.ibm.ega.android.common

import io.reactivex.Completable

/**
 * Should be implemented by any class that holds cached items.
 */
interface CacheClearable {
    /**
     * Clears the cached items internally held.
     */
    fun clearCache(): Completable
}
