/*
 * Contract the detail presenter drives: a header, one setter per medication field taking a
 * nullable string, a price summary, string lookup and close. Bottom sheets, dialogs, loading
 * state, technical error dialogs and medical case tags come from the inherited interfaces.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface ImportedMedicationDetailView : BottomSheetActivity, DialogView, LoadingView, TechnicalErrorDialogView,
    DialogListener, MedicalCaseTagsView {
    /**
     * The presenter passes the detail item's sourceIsUpArrow as isUploadedData.
     */
    fun setDetailViewHeaderInfo(title: String, subtitle: String, sourceResId: Int, isUploadedData: Boolean)
    fun setPrescriptionInfo(value: String?)
    fun setManufacturer(value: String?)
    fun setDosageForm(value: String?)
    fun setIngredients(value: String?)
    fun setPznNumber(value: String?)
    fun setPackageSize(value: String?)
    fun setQuantityValue(value: String?)
    fun setPharmacyInfo(value: String?)
    fun setNoteText(value: String?)
    fun setPurchaseDate(value: String?)
    fun setAuthoredInfo(value: String?)
    fun setPractitionerInfo(value: String?)
    /**
     * Titles and values arrive as two separate strings, taken from the item's costsInfoTitles and
     * costsInfoValues.
     */
    fun setPriceSummary(titles: String?, values: String?)
    /**
     * Used by the presenter to resolve the prescription-only label.
     */
    fun getString(@StringRes stringRes: Int): String
    fun close()
}
