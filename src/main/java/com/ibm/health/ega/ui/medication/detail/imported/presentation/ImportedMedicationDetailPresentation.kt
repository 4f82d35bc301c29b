/*
 * Holds the display-ready values for the detail screen of one imported medication, as filled in by
 * ImportedMedicationDetailPresentationMapper.
 */
package com.ibm.health.ega.ui.medication.detail.imported.presentation

import androidx.annotation.StringRes
import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Nullable strings are null when the source lacks the value; costsInfoTitles and costsInfoValues
 * are newline-joined texts whose lines pair up by position.
 */
data class ImportedMedicationDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String,
    val subtitle: String,
    @StringRes val sourceResId: Int,
    val whenHandedOver: String?,
    val isPrescriptionOnly: Boolean,
    val practitioner: String?,
    val manufacturer: String?,
    val dosageForm: String?,
    val ingredients: String?,
    val pzn: String?,
    val packageSize: String?,
    val quantity: String?,
    val authoredOn: String?,
    val pharmacy: String?,
    val note: String?,
    val costsInfoTitles: String?,
    val costsInfoValues: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>
)
