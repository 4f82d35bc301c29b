/*
 * Adds ambulant claim queries by quarter and by ambulant id to the generic Interactor lookups.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaAmbulantClaimInteractor :
    Interactor<String, AmbulantClaim, EgaError> {
    /**
     * The outer Either reports failure of the whole query, and the inner Eithers report each claim
     * on its own.
     */
    fun getByQuarter(quarter: Quarter): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>>
    fun getByAmbulantId(id: String): Maybe<AmbulantClaim>
}
