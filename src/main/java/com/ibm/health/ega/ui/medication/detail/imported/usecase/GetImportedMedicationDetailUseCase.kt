/*
 * Builds the detail presentation of an imported medication from three reactive sources that share
 * one medication id: the medication item, its claim and, only when the feature flag is set, the
 * medical cases linked to it. Each source becomes an Observable, and zip pairs their emissions one
 * to one. The mapper then turns each triple into an ImportedMedicationDetailPresentation.
 */
package com.ibm.health.ega.ui.medication.detail.imported.usecase

import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentation
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import io.reactivex.Observable
import io.reactivex.functions.Function3

class GetImportedMedicationDetailUseCase(
    medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val medicationClaimInteractor: EgaMedicationClaimInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val medicationMapper: ImportedMedicationDetailPresentationMapper
) {

    private val medicationInteractor: Interactor<String, MedicationItem, EgaError> = medicationInteractor

    /**
     * zip emits only after every source has emitted, and pairs the nth value of each source. An
     * error from any source errors the result. If one source completes without a value, no
     * presentation is emitted.
     */
    fun execute(
        medicationId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Observable<ImportedMedicationDetailPresentation> =
        Observable.zip(
            createMedicationObservable(medicationId),
            createMedicationClaimObservable(medicationId),
            createMedicalCaseObservable(medicationId, isMedicalCaseFeatureEnabled),
            Function3 { medicationItem, medicationClaim, medicalCases ->
                medicationMapper.toPresentation(
                    medication = medicationItem,
                    medicationClaim = medicationClaim,
                    medicalCases = medicalCases
                )
            })

    private fun createMedicationObservable(id: String): Observable<MedicationItem> =
        medicationInteractor.connect(id)

    private fun createMedicationClaimObservable(id: String): Observable<MedicationClaim> =
        medicationClaimInteractor.getByMedicationId(id).toObservable()

    /**
     * With the feature off, one empty list is emitted so that zip still gets a third value, and
     * medicalCaseInteractor is never called.
     */
    private fun createMedicalCaseObservable(
        medicationItemId: String,
        isFeatureEnabled: Boolean
    ): Observable<List<MedicalCase>> =
        if (isFeatureEnabled) {
            medicalCaseInteractor.listForId(medicationItemId, ObjectType.MEDICATION_DISPENSE).toObservable()
        } else {
            Observable.just(emptyList())
        }
}
