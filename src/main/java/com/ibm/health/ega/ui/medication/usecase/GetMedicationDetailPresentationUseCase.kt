/*
 * Builds a live detail presentation for one medication by combining the medication stream with its
 * medical cases and handing both to the mapper. The medication side comes from connect, so further
 * emissions there produce further presentations. The medical case side is either looked up for the
 * medication dispense type or is a fixed empty list.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentation
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentationMapper

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetMedicationDetailPresentationUseCase(
    private val medicationMapper: MedicationDetailPresentationMapper,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor
) {

    fun execute(
        medicationItemId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Observable<MedicationDetailPresentation> =
        Observable.combineLatest(
            createMedicationObservable(medicationItemId),
            createMedicalCaseObservable(medicationItemId, isMedicalCaseFeatureEnabled),
            BiFunction { medication: MedicationItem, medicalCases: List<MedicalCase> ->
                medicationMapper.toPresentation(medication, medicalCases)
            })

    private fun createMedicationObservable(medicationItemId: String): Observable<MedicationItem> =
        medicationInteractor.connect(medicationItemId)

    private fun createMedicalCaseObservable(
        medicationItemId: String,
        isFeatureEnabled: Boolean
    ): Observable<List<MedicalCase>> =
        if (isFeatureEnabled)
            medicalCaseInteractor.listForId(medicationItemId, ObjectType.MEDICATION_DISPENSE)
                .toObservable()
        else
            Observable.just(emptyList())
}
