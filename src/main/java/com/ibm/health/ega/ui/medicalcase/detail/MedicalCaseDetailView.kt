/*
 * Defines what the medical case detail screen must offer, on top of the error dialog, loading and
 * dialog abilities it inherits. It lets callers fill the header and note, open the edit sheet and
 * the detail screen for each entry type by item id, close the screen, and replace the entry list
 * whole or one entry at a time.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView

interface MedicalCaseDetailView : TechnicalErrorDialogView, LoadingView, DialogView {
    /**
     * The count arrives as a ready-made String, while the title, the dates and the uploaded-data
     * flag may each be null.
     */
    fun setDetailViewHeaderInfo(title: String?, count: String, dates: String?, isUploadedData: Boolean?)
    fun setNoteValue(value: String?)
    fun showMedicalCaseEditSheet()
    fun getString(@StringRes stringRes: Int): String
    fun openAppointmentDetail(itemId: String)
    fun openDisabilityDetail(itemId: String)
    fun openDocumentDetail(itemId: String)
    fun openEncounterAmbulantDetail(itemId: String)
    fun openEncounterDentalDetail(itemId: String)
    fun openHospitalDetail(itemId: String)
    fun openMedicationPlanDetail(itemId: String)
    fun openMedicationDispenseDetail(itemId: String)
    fun close()
    fun displayMedicalEntries(entries: List<MedicalCaseEntriesPresentation>)
    /**
     * Refreshes a single entry and carries a CloseSwipeMenu payload for that row.
     */
    fun displayMedicalCaseEntry(item: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu)
    fun toggleEmptyState(visible: Boolean)
}
