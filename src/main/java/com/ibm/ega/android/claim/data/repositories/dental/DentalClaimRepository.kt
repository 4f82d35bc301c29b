/*
 * Serves dental claims through StandardRepository using the companion transformer's rules. Two
 * extra lookups read a cache first and fall back to the network data source, saving what they
 * fetch. The encounter lookup uses its own search cache and turns failures into Left values, while
 * the quarter lookup caches whole result lists.
 */
package com.ibm.ega.android.claim.data.repositories.dental

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default [Repository] implementation for [DentalClaim].
 */
@Singleton
class DentalClaimRepository @Inject constructor(
    val networkDataSource: DentalClaimNetworkDataSource,
    cache: Cache<in String, DentalClaim>,
    private val cacheSearch: Cache<in String, DentalClaim>,
    private val quarterCache: Cache<in Quarter, List<Either<EgaError, DentalClaim>>>
) : StandardRepository<String, DentalClaim, EgaError>(cache, networkDataSource, transformer) {

    companion object {
        /**
         * An id of "NONE" is invalid and isLocalId holds for ids prefixed "local-". A claim counts
         * as new when its flag says so or its id is invalid, so identifier "NONE" is new whatever
         * its flag.
         */
        internal val transformer = object : ModelTransformer<String, DentalClaim> {
            override fun itemIsNew(item: DentalClaim): Boolean = item.serverFlag.isNew() || !isValidId(item.identifier)

            override fun itemIsEditing(item: DentalClaim): Boolean = item.serverFlag.isEditing()

            override fun itemIsComplete(item: DentalClaim): Boolean = !item.serverFlag.isError()

            override fun isValidId(id: String): Boolean = "NONE" != id

            override fun isLocalId(id: String): Boolean = id.startsWith("local-")
        }
    }

    @Suppress("unused")
    fun getByEncounterId(encounterId: String): Maybe<Either<EgaError, DentalClaim>> =
        cacheSearch
            .get(encounterId)
            .switchIfEmpty(
                networkDataSource
                    .getByEncounterId(encounterId)
                    .flatMap {
                        cacheSearch.save(it).toMaybe()
                    }
            )
            .map<Either<EgaError, DentalClaim>> { data ->
                Right(data)
            }
            .onErrorResumeNext { throwable: Throwable ->
                Maybe.just(Left(ErrorType.exception(throwable)))
            }

    @Suppress("unused")
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> =
        quarterCache
            .get(quarter)
            .switchIfEmpty(networkDataSource.getByQuarter(quarter).flatMap {
                // Errors are not wrapped here and reach subscribers as Single errors. The emitted
                // list is whatever quarterCache.save returns.
                quarterCache.save(it)
            })
}
