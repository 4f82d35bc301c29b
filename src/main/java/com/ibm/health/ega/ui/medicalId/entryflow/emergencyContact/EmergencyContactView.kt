/*
 * Contract the emergency contact presenter drives: seven text fields it reads and fills, bottom
 * bar state, edit or new titles, back navigation, and technical error dialogs inherited from
 * TechnicalErrorDialogView.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheet

interface EmergencyContactView : TechnicalErrorDialogView {

    var salutation: String
    var title: String
    var givenName: String
    var familyName: String
    var relationship: String
    var phoneNumber1: String
    var phoneNumber2: String

    fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean
    fun setBottomBarState(state: BottomSheet.BottomBarState)

    fun setTitleForEditEmergencyContact()

    fun setTitleForNewEmergencyContact()

    fun navigateToBack()
}
