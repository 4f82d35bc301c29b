/*
 * Defines what the profile screen must display: client and insurance numbers, full name, age with
 * gender, third-party consent and a learn-more link. It also inherits loading, dialog,
 * technical-error and key-export behaviour, as well as the bottom-sheet item listener, so one
 * implementer serves all of them.
 */
package com.ibm.health.ega.ui.settings.profile

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportView
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogView

interface ProfileView : SecurityKeyExportView, LoadingView, DialogView, TechnicalErrorDialogView,
    BottomSheetSaveKeyFragment.OnItemSelectedListener {

    fun setClientNumber(clientNumber: String)

    fun setInsuranceNumber(insuranceNumber: String)

    fun setFullname(fullName: String)

    fun setAgeAndGender(age: Int, gender: Gender)

    /**
     * Counterpart of setAgeAndGender that removes the age and gender display.
     */
    fun hideAgeAndGender()

    fun setThirdPartyConsent(activeApps: String)

    fun setLearnMoreLink(link: String)

    fun hidePersonalDataContainer()

    fun showPersonalDataContainer()

    fun showSignInDataContainer()

    fun showBottomSheet()
}
