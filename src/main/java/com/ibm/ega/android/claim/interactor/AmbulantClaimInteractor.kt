/*
 * Ambulant claim entry point. The generic operations come from StandardInteractor, given the
 * repository and the claim identifier as key. The two lookups declared here pass straight to the
 * repository with no change.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AmbulantClaimInteractor @Inject constructor(private val repository: AmbulantClaimRepository) :
    EgaAmbulantClaimInteractor,
    StandardInteractor<String, AmbulantClaim, EgaError>(repository, AmbulantClaim::identifier) {
    override fun getByAmbulantId(id: String): Maybe<AmbulantClaim> =
        repository.searchByAmbulantId(id)

    /**
     * Errors can appear at two levels: the outer Either for the call as a whole, and each inner
     * Either for a single listed claim. Callers must check both.
     */
    override fun getByQuarter(quarter: Quarter): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> {
        return repository.getByQuarter(quarter)
    }
}
