/*
 * Serves ambulant claims by reading a cache first and falling back to the network data source,
 * storing what the network returns. Single lookups go through the base StandardRepository with the
 * shared transformer. Ambulant-id searches use a separate search cache, and quarter queries use a
 * per-quarter cache of result lists. Quarter failures become a Left value instead of an error
 * signal.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant

import arrow.core.Either
import arrow.core.Right

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.sequence

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantClaimRepository @Inject constructor(
    private val network: AmbulantClaimNetworkDataSource,
    cache: Cache<in String, AmbulantClaim>,
    private val searchCache: Cache<in String, AmbulantClaim>,
    private val quarterCache: Cache<in Quarter, List<Either<EgaError, AmbulantClaim>>>
) :
    StandardRepository<String, AmbulantClaim, EgaError>(
        cache,
        network,
        ambulantModelTransformer
    ) {


    /**
     * These rules let the base repository classify ids and items. For example, "local-42" counts
     * as a local id, and a claim whose identifier is "NONE" counts as new whatever its server flag
     * says.
     */
    companion object {
        private const val localIdentifierPrefix = "local-"
        internal val ambulantModelTransformer = object : ModelTransformer<String, AmbulantClaim> {
            override fun isLocalId(id: String): Boolean {
                return id.startsWith(localIdentifierPrefix)
            }

            override fun isValidId(id: String): Boolean {
                return id != "NONE"
            }

            override fun itemIsNew(item: AmbulantClaim): Boolean {
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsEditing(item: AmbulantClaim): Boolean {
                return item.serverFlag.isEditing()
            }

            // Any claim is treated as complete, regardless of its content.
            override fun itemIsComplete(item: AmbulantClaim): Boolean {
                return true
            }
        }

    }

    /**
     * On a search-cache miss the network result is saved, and the value emitted is the one
     * returned by the save rather than the raw network item.
     */
    fun searchByAmbulantId(id: String): Maybe<AmbulantClaim> {
        return searchCache.get(id).switchIfEmpty(network.searchByAmbulantId(id).flatMap { searchCache.save(it).toMaybe() })
    }


    // The network result is only cached when at least one claim carries a date.
    fun getByQuarter(quarter: Quarter): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> =
        quarterCache.get(quarter).switchIfEmpty(
            network.getByQuarter(quarter)
                .flatMap { value ->
                    Single.just(value.sequence())
                        .filter { it.any { claim -> claim.date != null } }
                        .flatMap { quarterCache.save(value).toMaybe() }
                        .toSingle(value)
                }
        ).map<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> { value -> Right(value) }
            .onErrorResumeNext { error: Throwable ->
                Single.just<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>>(Either.Left(ErrorType.exception(error)))
            }
}
