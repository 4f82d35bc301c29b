package com.ibm.ega.android.communication.data.repositories.toggle

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.communication.models.items.ToggleConfig

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository to manage feature toggle / client configuration entity
 */
@Singleton
class FeatureToggleRepository @Inject constructor(
    private val network: FeatureToggleNetworkDataSource,
    private val cache: Cache<in String, ToggleConfig>,
    cacheClearableDelegate: CacheClearableDelegate
) : CacheClearable by cacheClearableDelegate {

    /**
     * Returns the cached configuration, or fetches it from the server and caches it when none is cached
     */
    fun getFeatureConfig(): Single<ToggleConfig> {
        // Only the first cached entry is used.
        return cache.list()
            .map { it.first() }
            .switchIfEmpty(
                Single.just(true).flatMap {
                    network
                        .getConfiguration()
                        .flatMap { value -> cache.save(value) }
                }
            )
    }
}
