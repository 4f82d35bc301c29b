/*
 * Screen contract the presenter drives: it shows the title, description and loading state, reports
 * technical errors and navigates to the date picker, the full input screen or back.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface CheckupDescriptionView : BottomSheetDelegate, TechnicalErrorDialogView, LoadingView {

    fun showTitle(title: String)

    fun showDescription(entity: CheckupEntity)

    fun navigateToDatePicker()

    fun navigateToAllInput()

    fun navigateBack()

}
