/*
 * Builds the detail presentation of one hospital encounter. It requests the encounter, its
 * hospital claims, its procedures and, when enabled, its medical cases from separate interactors,
 * then hands all four results to the presentation mapper. The same id goes to every lookup, so it
 * has to be an encounter id.
 */
package com.ibm.health.ega.ui.encounter.hospital.usecase

import arrow.core.Either

import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentation
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentationMapper

import io.reactivex.Single
import io.reactivex.functions.Function4

class GetEncounterHospitalDetailUseCase(private val encounterInteractor: EgaEncounterInteractor,
                                        private val hospitalClaimInteractor: EgaHospitalClaimInteractor,
                                        private val medicalCasesInteractor: EgaMedicalCaseInteractor,
                                        private val detailPresentationMapper: EncounterHospitalDetailPresentationMapper,
                                        private val procedureInteractor: EgaProcedureInteractor) {
    /**
     * Single.zip calls the mapper only once all four sources have emitted, and if any source
     * errors the returned Single errors with no presentation. Claims and procedures arrive as
     * lists of Either, so a single failed item reaches the mapper as a Left instead of failing the
     * whole zip.
     */
    fun execute(id: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<EncounterHospitalDetailPresentation> {
        return Single.zip(
            createEncounterSingle(id),
            createHospitalClaimSingle(id),
            createMedicalCaseSingle(id, isMedicalCaseFeatureEnabled),
            createProcedureSingle(id),
            Function4 { encounter: Encounter, hospitalClaim: List<Either<EgaError, HospitalClaim>>, medicalCases: List<MedicalCase>, procedures: List<Either<EgaError, Procedure>> ->
                detailPresentationMapper.toPresentation(
                    encounter,
                    hospitalClaim,
                    medicalCases,
                    procedures
                )
            }
        )
    }

    /**
     * The encounter is the only source converted with toSingle; the other lookups already return a
     * Single that can go into zip as is.
     */
    private fun createEncounterSingle(id: String): Single<Encounter> = encounterInteractor.get(id).toSingle()

    private fun createHospitalClaimSingle(id: String): Single<List<Either<EgaError, HospitalClaim>>> = hospitalClaimInteractor.getByEncounterId(id)

    private fun createProcedureSingle(id: String): Single<List<Either<EgaError, Procedure>>> = procedureInteractor.getByEncounterId(id)

    /**
     * With the feature off, the medical case interactor is never called and the mapper gets an
     * empty list, so zip still completes. When it is on, the id is looked up as
     * ObjectType.HOSPITAL_ENCOUNTER, which matches the encounter id passed in by execute.
     */
    private fun createMedicalCaseSingle(medicationItemId: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> {
        return if (isFeatureEnabled) {
             return medicalCasesInteractor.listForId(medicationItemId, ObjectType.HOSPITAL_ENCOUNTER)
        } else {
            return Single.just(emptyList())
        }
    }
}
