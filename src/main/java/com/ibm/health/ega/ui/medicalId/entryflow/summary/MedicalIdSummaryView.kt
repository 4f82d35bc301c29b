/*
 * Describes what the medical ID summary screen must offer. Callers write the text fields through
 * the string properties, fill the document and emergency contact lists, and drive loading, header
 * mode, navigation and the bottom sheet through the methods. Error dialogs come from
 * TechnicalErrorDialogView. dismissBottomSheet requests a refresh unless told otherwise.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.bottomsheet.BottomSheet

interface MedicalIdSummaryView : TechnicalErrorDialogView {
    var header: String
    var name: String
    var chronicDiseases: String
    var allergies: String
    var bloodType: String
    var remarks: String
    var additionalInfo: String

    fun initDocumentsList(documents: List<EgaAttachment.Attachment>)
    fun displayEmergencyContactList(emergencyContacts: List<EmergencyContact>)
    fun toggleFabLoading(visible: Boolean)
    fun toggleVisibilityAddEmergencyContactButton(visible: Boolean)
    fun setHeaderForCreateNewMedicalId()
    fun setHeaderForEditMedicalId()
    fun navigateToBloodTypePicker()
    fun navigateToEmergencyContact()
    fun dismissBottomSheet(refreshRequested: Boolean = true)
    fun setBottomBarState(state: BottomSheet.BottomBarState)
}
