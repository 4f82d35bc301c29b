/*
 * Contract the vaccine selection presenter drives: list and selection state, loading toggles,
 * technical error dialogs, the cancel button and navigation.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface VaccineSelectView : TechnicalErrorDialogView {
  var listEntries: List<VaccineSelectPresenter.ListItem>

  var selectedPosition: Int?

  fun showLoading()

  fun hideLoading()

  /**
   * Callers that omit the argument get delayed navigation.
   */
  fun navigateToCombinedList(delayed: Boolean = true)

  fun navigateBack()

  fun navigateToNext()

  fun navigateToOptionals()

  fun showCancelButton(show: Boolean)

  fun isModal(): Boolean
}
