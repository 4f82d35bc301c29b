/*
 * Builds the detail presentation for one ambulant encounter. It loads the encounter, the ambulant
 * claim and, if enabled, the linked medical cases, all for the same id, and passes the three
 * results to the presentation mapper. Single.zip emits only after all three sources succeed, and
 * an error from any of them becomes the result's error. When the medical case feature is off, an
 * empty list is supplied so the zip still has three inputs.
 */
package com.ibm.health.ega.ui.encounter.ambulant.usecase

import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentation
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentationMapper

import io.reactivex.Single
import io.reactivex.functions.Function3

class GetEncounterAmbulantDetailUseCase(
    private val egaEncounterInteractor: EgaEncounterInteractor,
    private val egaAmbulantClaimInteractor: EgaAmbulantClaimInteractor,
    private val egaMedicalCaseInteractor: EgaMedicalCaseInteractor,
    private val ambulantDetailPresentationMapper: EncounterAmbulantDetailPresentationMapper
) {

    fun execute(id: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<EncounterAmbulantDetailPresentation> {
        // The three lookups are subscribed together and the mapper runs once with all three
        // values; the flag defaults to false, which skips the medical case query.
        return Single.zip(
            createEncounterSingle(id),
            createAmbulantClaimSingle(id),
            createMedicalCaseSingle(id, isMedicalCaseFeatureEnabled),
            Function3 { encounterItem: Encounter, ambulantClaim: AmbulantClaim, medicalCaseList: List<MedicalCase> ->
                ambulantDetailPresentationMapper.toPresentation(encounterItem, ambulantClaim, medicalCaseList)
            })
    }

    private fun createEncounterSingle(id: String): Single<Encounter> = egaEncounterInteractor.get(id).toSingle()

    /**
     * Uses the same id as the encounter lookup, but resolves it through the claim interactor's
     * by-ambulant-id query.
     */
    private fun createAmbulantClaimSingle(id: String): Single<AmbulantClaim> = egaAmbulantClaimInteractor
        .getByAmbulantId(id)
        .toSingle()

    private fun createMedicalCaseSingle(
        medicationItemId: String,
        isFeatureEnabled: Boolean
    ): Single<List<MedicalCase>> {
        // A disabled flag yields an already-completed Single of an empty list, so the mapper
        // receives no medical cases rather than an error.
        return if (isFeatureEnabled) {
            // The medical case query is scoped to ObjectType.AMBULANT_ENCOUNTER for this id.
            egaMedicalCaseInteractor.listForId(medicationItemId, ObjectType.AMBULANT_ENCOUNTER)
        } else {
            Single.just(emptyList())
        }
    }
}
