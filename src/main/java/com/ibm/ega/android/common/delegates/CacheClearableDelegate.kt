/*
 * Forwards cache clearing to the wrapped cache, so clearCache completes when that cache's clear
 * does.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import io.reactivex.Completable

class CacheClearableDelegate(private val cache: Cache<*, *>) : CacheClearable {

    override fun clearCache(): Completable = cache.clear()
}
