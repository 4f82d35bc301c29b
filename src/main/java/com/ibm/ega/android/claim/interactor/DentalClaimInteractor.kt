/*
 * Dental claim entry point. StandardInteractor supplies the generic operations keyed by claim
 * identifier, and the encounter and quarter lookups are forwarded to the repository unchanged.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * Unlike the ambulant and hospital interactors, the repository here is a public property, so
 * callers can reach it directly.
 */
class DentalClaimInteractor @Inject constructor(
    val dentalClaimRepository: DentalClaimRepository
) : StandardInteractor<String, DentalClaim, EgaError>(
    dentalClaimRepository,
    DentalClaim::identifier
), EgaDentalClaimInteractor {

    /**
     * A lookup can end empty, with an error inside the Either, or with the claim.
     */
    override fun getByEncounterId(encounterId: String): Maybe<Either<EgaError, DentalClaim>> =
        dentalClaimRepository.getByEncounterId(encounterId)

    override fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> =
        dentalClaimRepository.getByQuarter(quarter)
}
