/*
 * Hospital claim entry point. Generic operations come from StandardInteractor keyed by claim
 * identifier, plus a lookup of all claims for one encounter that is passed to the repository.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import io.reactivex.Single
import javax.inject.Inject

class HospitalClaimInteractor @Inject constructor(
    private val repository: HospitalClaimRepository
) : StandardInteractor<String, HospitalClaim, EgaError>(
    repository,
    HospitalClaim::identifier
), EgaHospitalClaimInteractor {

    /**
     * One encounter can map to several claims, each carrying its own success or error.
     */
    override fun getByEncounterId(id: String): Single<List<Either<EgaError, HospitalClaim>>> =
        repository.getByEncounterId(id)
}
