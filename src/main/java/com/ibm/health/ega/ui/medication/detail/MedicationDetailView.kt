package com.ibm.health.ega.ui.medication.detail

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

/**
 * Contract through which the presenter drives the medication detail screen. Every field setter
 * takes a nullable string, so an absent value arrives as null. The header source is a string
 * resource id, not text. getString lets the view resolve such ids, and an Activity already
 * supplies a method with this signature, so implementers get it for free.
 */
interface MedicationDetailView : BottomSheetActivity, DialogView, LoadingView, TechnicalErrorDialogView, DialogListener,
    MedicalCaseTagsView {

    /**
     * Set the info header of the detail view.
     * @param title the title of the header
     * @param subtitle the subtitle of the header
     * @param detailHeaderSource string resource id of the source of the entry
     * @param isUploadedData whether the entry is uploaded data
     */
    fun setDetailViewHeaderInfo(title: String, subtitle: String, detailHeaderSource: Int, isUploadedData: Boolean)

    /**
     * Show the prescription information.
     * @param prescription prescription information about the medication
     */
    fun setPrescriptionInfo(prescription: String?)

    /**
     * Set the name of the medicine manufacturer.
     */
    fun setManufacturer(manufacturer: String?)

    /**
     * Show the name of the medication dosage form.
     */
    fun setDosageForm(dosageFormDisplay: String?)

    /**
     * Show the active ingredients of the medication.
     */
    fun setIngredients(ingredients: String?)

    /**
     * Show the pzn number of the medication.
     */
    fun setPznNumber(pzn: String?)

    /**
     * Show the package size of the medication.
     */
    fun setPackageSize(packageSize: String?)

    /**
     * Show the quantity of the medication.
     */
    fun setQuantityValue(quantity: String?)

    /**
     * Show the pharmacy name information.
     */
    fun setPharmacyInfo(pharmacyInfo: String?)

    /**
     * Show the note entered by the user.
     */
    fun setNoteText(note: String?)

    /**
     * Show the purchase date of the medication.
     */
    fun setPurchaseDate(formattedDate: String?)

    /**
     * Close the activity.
     */
    fun close()

    /**
     * Opens a bottom sheet for data edit mode.
     * @param medicationId to be passed to create an editable entry.
     */
    fun showMedicationEditMode(medicationId: String)

    /**
     * Returns a localized string.
     * @param stringRes The resource id of the String.
     */
    fun getString(@StringRes stringRes: Int): String
}
