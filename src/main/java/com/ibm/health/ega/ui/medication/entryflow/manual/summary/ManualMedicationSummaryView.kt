/*
 * Declares what a manual medication summary screen must offer: reading back entered fields,
 * setting a medication, loading and optional-field visibility, navigation targets and the floating
 * button's cancel or ok state, plus the technical error dialog it inherits from
 * TechnicalErrorDialogView.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity

interface ManualMedicationSummaryView: TechnicalErrorDialogView {

    /**
     * Lets callers resolve a string resource through the view.
     */
    fun getString(@StringRes stringRes: Int): String

    fun setMedication(medication: MedicationEntity)

    var unitPosition: Int?

    val medicationName: String
    var packageQuantity: String?
    var prescriptionIsRequired: Boolean?
    val unit: String?
    val quantityOfPackages: Double?

    fun areOptionalsVisible(): Boolean

    val dosageForm: String
    val ingredients: String
    val pharmaceuticalNumber: String
    val manufacturer: String
    val prescriber: String
    val pharmacy: String
    val note: String

    fun toggleLoading(visible: Boolean)

    fun showOptionalFields()
    fun navigateToDatePicker()
    fun navigateToMedicationForm()
    fun navigateToMedicationTab()
    fun dismissBottomSheet(requestRefresh: Boolean)

    fun setFabCancel()
    fun setFabOk()

}
