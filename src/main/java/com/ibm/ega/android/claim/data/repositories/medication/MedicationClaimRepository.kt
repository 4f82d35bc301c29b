/*
 * Serves medication claims through the shared repository base, which is given the main cache, the
 * network source and the transformer defined below. On top of that it adds a lookup by medication
 * id. The lookup reads a separate cache keyed by medication id first and goes to the network only
 * when that cache has nothing, saving what the network returns so later calls for the same id are
 * answered locally.
 */
package com.ibm.ega.android.claim.data.repositories.medication

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.items.MedicationClaim
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationClaimRepository @Inject constructor(
    private val network: MedicationClaimNetworkDataSource,
    cache: Cache<String, MedicationClaim>,
    private val claimByMedicationIdCache: Cache<String, MedicationClaim>
) : StandardRepository<String, MedicationClaim, EgaError>(cache, network, claimModelTransfer) {

    /**
     * The lookup runs only on subscription, since the inner chain is built inside flatMapMaybe. An
     * empty network result ends the Maybe empty and nothing is saved. On a hit, the value emitted
     * is what the cache save yields.
     */
    fun getByMedicationId(id: String): Maybe<MedicationClaim> =
        Single.just(id)
            .flatMapMaybe { medicationId ->
                claimByMedicationIdCache.get(medicationId)
                    .switchIfEmpty(
                        network.getByMedicationId(medicationId)
                            .flatMap { claimByMedicationIdCache.save(it).toMaybe() }
                    )
            }

    companion object {
        private const val localIdentifierPrefix = "local-"

        /**
         * Rules the base repository uses to classify ids and items: an id starting with "local-"
         * is local, the id "none" is invalid, and an item with an invalid id counts as new even
         * when its server flag does not say so.
         */
        internal val claimModelTransfer = object : ModelTransformer<String, MedicationClaim> {
            override fun isLocalId(id: String): Boolean =
                id.startsWith(prefix = localIdentifierPrefix)

            override fun isValidId(id: String): Boolean = id != "none"

            override fun itemIsComplete(item: MedicationClaim): Boolean =
                item.isComplete && !item.serverFlag.isError()

            override fun itemIsNew(item: MedicationClaim): Boolean =
                item.serverFlag.isNew() || !isValidId(item.identifier)

            override fun itemIsEditing(item: MedicationClaim): Boolean = item.serverFlag.isEditing()
        }
    }
}
