/*
 * Serves hospital claims through the shared standard repository, giving it a cache, the network
 * source and a transformer that decides which claims and ids count as complete, new, editing,
 * local or valid. Claims for one encounter go through a second cache keyed by encounter id. A
 * cached group is reused if present; otherwise the network result is wrapped with its encounter
 * id, saved, and then unwrapped into the caller's list.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for [HospitalClaim]s with [String] as identifiers and [EgaError] as error type.
 */
@Singleton
class HospitalClaimRepository @Inject constructor(
    private val network: HospitalClaimNetworkDataSource,
    cache: Cache<String, @JvmSuppressWildcards HospitalClaim>,
    private val claimByEncounterIdCache: Cache<String, @JvmSuppressWildcards HospitalClaimsByEncounter>
) : StandardRepository<String, @JvmSuppressWildcards HospitalClaim, EgaError>(
    cache,
    network,
    claimModelTransfer
) {

    companion object {
        private const val localIdentifierPrefix = "local-"

        @VisibleForTesting
        val claimModelTransfer: ModelTransformer<String, HospitalClaim> = object :
            ModelTransformer<String, HospitalClaim> {

            // A claim counts as complete only when its own flag says so and its server flag
            // reports no error.
            override fun itemIsComplete(item: HospitalClaim): Boolean {
                return item.isComplete && !item.serverFlag.isError()
            }

            // For example, local-7 is a local id while 7 is not.
            override fun isLocalId(id: String): Boolean = id.startsWith(localIdentifierPrefix)

            override fun isValidId(id: String): Boolean = "NONE" != id

            override fun itemIsNew(item: HospitalClaim): Boolean {
                // A claim whose identifier is NONE counts as new even when its server flag does
                // not say new.
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsEditing(item: HospitalClaim): Boolean {
                return item.serverFlag.isEditing()
            }
        }
    }

    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, HospitalClaim>>> {
        // The network runs only when the cache lookup completes empty, and the value emitted is
        // the one the cache save returns.
        val single: Single<HospitalClaimsByEncounter> = claimByEncounterIdCache.get(encounterId)
            .switchIfEmpty(
                network.getByEncounterId(encounterId)
                    .map { HospitalClaimsByEncounter(encounterId, it) }
                    .flatMap { item ->
                        claimByEncounterIdCache.save(item)
                    }
            )
        return single.map(HospitalClaimsByEncounter::hospitalClaims)
    }
}
