/*
 * Loads the detail of a dental encounter. The encounter, its dental claim and, when the feature is
 * on, its medical cases are subscribed together. EncounterDentalDetailPresentationMapper then
 * merges them into one presentation.
 */
package com.ibm.health.ega.ui.encounter.dental.usecases

import arrow.core.Either
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentation
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentationMapper

import io.reactivex.Single
import io.reactivex.functions.Function3

class GetEncounterDentalDetailUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val claimInteractor: EgaDentalClaimInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val presentationMapper: EncounterDentalDetailPresentationMapper
) {

    /**
     * medicalCaseFeatureActive defaults to false, so callers that omit it never query medical
     * cases.
     */
    fun execute(id: String, medicalCaseFeatureActive: Boolean = false): Single<EncounterDentalDetailPresentation> {
        // Zip emits only after all three sources succeed; a failed claim stays a Left and only
        // leaves out the claim's parts.
        return Single.zip(
            encounterInteractor.get(id).toSingle(),
            claimInteractor.getByEncounterId(id).toSingle(),
            createMedicalCaseSingle(id, medicalCaseFeatureActive),
            Function3 { encounter: Encounter, claim: Either<EgaError, DentalClaim>, medicalCases: List<MedicalCase> ->
                presentationMapper.toPresentation(encounter, claim, medicalCases)
            })
    }

    private fun createMedicalCaseSingle(id: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> =
        if (isFeatureEnabled) {
            // Asks for the medical cases linked to a dental encounter with this id.
            medicalCaseInteractor.listForId(id, ObjectType.DENTAL_ENCOUNTER)
        } else {
            // An empty list lets the zip complete without a request, and the mapper then lists no
            // medical cases.
            Single.just(emptyList())
        }
}
