package com.ibm.ega.android.claim.data.cacheprovider

import arrow.core.Either

import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.sequence

/**
 * Cache provider for a list of DentalClaim.
 * Initiates a quarter based on the available payment date. Payment date should
 * not be empty.
 *
 */
internal class DentalClaimQuarterCacheProvider : (List<Either<EgaError, DentalClaim>>) -> Quarter {
    override fun invoke(list: List<Either<EgaError, DentalClaim>>): Quarter {
        // The first non-null payment date in list order sets the quarter. If no claim has one,
        // error throws IllegalStateException instead of returning null.
        return list.sequence().map { it.datePayment?.toLocalDate() }.firstOrNull { it != null }?.let{ Quarter.from(it) } ?: error("Date should not be empty.")
    }
}
