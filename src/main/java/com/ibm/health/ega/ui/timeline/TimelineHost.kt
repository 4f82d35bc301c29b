/*
 * Declares the navigation a timeline host must supply on top of the dialog and technical-error
 * dialog contracts. Most members open a detail screen for an item id, and openQuestionnaire takes
 * a progress value instead.
 */
package com.ibm.health.ega.ui.timeline

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.DialogView

interface TimelineHost : TechnicalErrorDialogView, DialogView {
    fun openKvConnectWrapperDetail(itemId: String): Unit
    fun openEncounterAmbulantDetail(itemId: String): Unit
    fun openEncounterDentalDetail(itemId: String): Unit
    fun openQuestionnaire(progress: Float)
    fun openHospitalDetail(itemId: String): Unit
    fun openImmunizationDetail(itemId: String): Unit
    fun openImportedMedicationDetail(itemId: String): Unit
    fun openDocumentDetail(itemId: String): Unit
    fun openMedicalCase(itemID: String): Unit
    fun openAppointmentDetail(itemId: String): Unit
    fun openCheckupDetail(itemId: String): Unit
    fun openMedicationDetail(itemId: String): Unit
}
