/*
 * Adds dental claim queries by quarter and by encounter id to the generic Interactor.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaDentalClaimInteractor :
    Interactor<String, DentalClaim, EgaError> {
    /**
     * There is no outer Either here, so errors show up only per claim inside the list.
     */
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>>
    fun getByEncounterId(encounterId: String): Maybe<Either<EgaError, DentalClaim>>
}
