/*
 * Clears each injected cache, merging every cache's clearCache completable into one Completable
 * for the caller.
 */
package com.ibm.health.ega.ui.authentication.cache

import com.ibm.ega.android.common.CacheClearable
import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable
import timber.log.Timber

class ClearCacheUseCase(private val clearableCaches: List<CacheClearable>) {
    fun execute(): Completable {
        // Completes once every cache has finished, at once for an empty list, and the first
        // failing cache ends it with that error.
        return clearableCaches.toObservable()
            .flatMapCompletable { cacheClearable ->
                Timber.v("clearing cache: ${cacheClearable.javaClass.simpleName}")
                cacheClearable.clearCache()
            }
    }
}
