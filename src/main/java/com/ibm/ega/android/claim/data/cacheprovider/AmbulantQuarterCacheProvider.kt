package com.ibm.ega.android.claim.data.cacheprovider

import arrow.core.Either

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.getOrNull

/**
 * Cache provider for a list of Either<EgaError, AmbulantClaim>.
 * Gets the first available date of an [AmbulantClaim], converts it into a Quarter and returns it.
 *
 */
internal class AmbulantQuarterCacheProvider : (List<Either<EgaError, AmbulantClaim>>) -> Quarter? {
    override fun invoke(list: List<Either<EgaError, AmbulantClaim>>): Quarter? {
        // Takes the quarter of the first claim in list order that has a date. Errors and undated
        // claims are skipped, and the result is null if none qualify.
        return list.find { it.getOrNull()?.date != null }?.getOrNull()?.date?.let { Quarter.from(it.toLocalDate()) }
    }
}
