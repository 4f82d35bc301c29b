/*
 * Adds a hospital claim lookup by encounter id to the generic Interactor.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import io.reactivex.Single

interface EgaHospitalClaimInteractor :
    Interactor<String, HospitalClaim, EgaError> {
    /**
     * One encounter id can give several claims, each a success or an error of its own.
     */
    fun getByEncounterId(id: String): Single<List<Either<EgaError, HospitalClaim>>>
}
