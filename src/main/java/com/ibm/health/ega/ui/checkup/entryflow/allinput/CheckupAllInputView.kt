/*
 * Defines the view contract for the checkup entry screen, combining bottom sheet, error dialog,
 * loading and pagination roles. It exposes editable text fields and an optional checkup id,
 * toggles optional inputs and FAB loading, and routes to type, date and time pickers.
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalTime

interface CheckupAllInputView : BottomSheetDelegate,
  TechnicalErrorDialogView,
  LoadingView,
  PaginationView {
  var header: String
  var practitioner: String
  var note: String
  var date: String
  /**
   * Nullable and read-only, unlike the text fields above, so implementations may report no id.
   */
  val checkupId: String?

  fun areOptionalsVisible(): Boolean
  fun hideFabLoading()
  fun navigateToCheckupTypesList()
  fun navigateToDatePicker()
  fun navigateToTimePicker(localTime: LocalTime)
  fun navigateToCheckupTab()
  fun setBottomBarState(state: BottomSheet.BottomBarState)
  fun showFabLoading()
  fun showOptionals()
  fun setTime(localTime: LocalTime)
  /**
   * Callers that omit the argument get refreshRequested = true, so only an explicit false skips
   * the refresh.
   */
  fun dismissBottomSheet(refreshRequested: Boolean = true)
}
