/*
 * Lets a presenter read and set gender and birth date, check and set the FAB state, dismiss with
 * confirmation, show errors and loading, and move on to the consent step.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

import org.threeten.bp.LocalDate

interface BaseConsentPrerequisitesView : BottomSheetDelegate, TechnicalErrorDialogView, LoadingView {

    fun dismissCancelWithConfirmation()

    var gender: Gender?

    var birthDate: LocalDate?

    val fabButtonState: BottomSheet.BottomBarState?

    fun setFabChecked(checked: Boolean)


    fun navigateToConsent()
}
