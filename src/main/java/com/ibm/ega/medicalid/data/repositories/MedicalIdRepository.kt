package com.ibm.ega.medicalid.data.repositories

import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Repository for handling MedicalId items.
 */
class MedicalIdRepository @Inject constructor(
    private val network: MedicalIdNetworkDataSource,
    private val cache: MedicalIdCache
) {

    /**
     * Returns the medical id from the cache or the network if not available.
     */
    fun load(): Single<MedicalId> =
        Single.fromCallable<MedicalId> { cache.medicalId }
            .onErrorResumeNext {
                // A null cache value makes fromCallable fail, which leads here. If the lookup
                // comes back empty, a default MedicalId() is returned and cached.
                network.get("").toSingle(MedicalId())
                    .doOnSuccess { cache.medicalId = it }
            }

    /**
     * Saves the given [medicalId] to the network and caches the result.
     */
    fun save(medicalId: MedicalId): Single<MedicalId> =
        network.save(medicalId).doOnSuccess { cache.medicalId = it }

    /**
     * Clears the cache.
     */
    fun clear(): Completable = Completable.fromRunnable { cache.medicalId = null }
}
