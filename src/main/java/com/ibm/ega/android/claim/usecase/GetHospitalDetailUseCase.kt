/*
 * Builds one HospitalDetail from the encounter, the hospital claim and the procedures that share
 * one encounter ID. Single.zip subscribes to the three interactor lookups and calls the Function3
 * combiner only after all three succeed. The first error from any source fails the result instead.
 */
package com.ibm.ega.android.claim.usecase

import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.models.items.HospitalDetail
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor

import io.reactivex.Single
import io.reactivex.functions.Function3

class GetHospitalDetailUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val hospitalClaimInteractor: EgaHospitalClaimInteractor,
    private val procedureInteractor: EgaProcedureInteractor
) : EgaGetHospitalDetailUseCase {
    /**
     * toSingleOrError is given an EncounterNotFoundError built from this same ID, so a failure
     * from that step tells callers which encounter was requested.
     */
    override fun getHospitalDetailsFromEncounter(encounterId: String): Single<HospitalDetail> =
        Single.zip(
            encounterInteractor.get(encounterId).toSingleOrError(
                HospitalDetailError.EncounterNotFoundError(
                    encounterId
                )
            ),
            hospitalClaimInteractor.getByEncounterId(encounterId),
            procedureInteractor.getByEncounterId(encounterId),
            Function3 { encounter, hospitalClaim, procedures ->
                HospitalDetail(encounter, hospitalClaim, procedures)
            })
}
