/*
 * Date picker screen shown inside a bottom sheet: every calendar selection change is passed to the
 * presenter, and the sheet's FAB asks the presenter to advance. The presenter is bound in onStart
 * and unbound in onStop, so it reaches this view only between those calls. Title and selected date
 * are read and written straight through the inflated views, and the navigation methods act on the
 * enclosing sheet's fragment manager.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimeFragment
import com.ibm.health.ui.EgaCalendar
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.selectedCalendarDate
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class CheckupDatePickerFragment : Fragment(), CheckupDatePickerView {

  companion object {
    fun createInstance(): CheckupDatePickerFragment = CheckupDatePickerFragment()
  }

  private val presenter: CheckupDatePickerPresenter by inject()

  /**
   * Both accessors go through requireView, so using them before onCreateView or after the view is
   * destroyed throws, and a null heading reads as an empty string.
   */
  override var title: String
    get() = requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading.orEmpty()
    set(value) {
      requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header).heading = value
    }

  override var selectedDate: LocalDate
    get() {
      val calendar = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
      return calendar.selectedCalendarDate
    }
    set(value) {
      val calendar = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
      calendar.selectedCalendarDate = value
    }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ) = inflater.inflate(R.layout.ega_calendar_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header)
        .setSubtitle(getString(R.string.ega_procedure_choose_date_subtitle))

    val calendar = requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
    calendar.initState()

    // The listener re-reads the calendar through selectedDate instead of using anything the
    // callback supplies.
    requireView().findViewById<EgaCalendar>(R.id.ega_calendar_view)
        .dateChangedListener = {
          presenter.onDateChanged(selectedDate)
        }
    enableBackButton()
  }

  override fun onStart() {
    super.onStart()
    // The sheet sizes to its content and shows the OK bottom bar before the presenter is bound.
    bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    presenter.bind(this)
  }

  override fun onStop() {
    super.onStop()
    presenter.unbind()
  }

  override fun showTechnicalErrorDialog(throwable: Throwable) = showTechnicalError(throwable)

  override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
    presenter.onNext()
    // Returning true reports the FAB click as handled here.
    return true
  }

  override fun navigateToTimePicker() {
    // Goes back to a time fragment already on the sheet's stack if one is there, otherwise shows a
    // new one.
    bottomSheet()?.popToOrPresentOnBottomSheet(popToClass = CheckupTimeFragment::class, fragmentProvider = {
      CheckupTimeFragment()
    })
  }

  override fun navigateBack() {
    bottomSheet()?.executeOnBottomSheetFragmentManager { fm ->
      fm.popBackStack()
    }
  }

  override fun onBottomSheetDismissed() {
    presenter.onBottomSheetDismissed()
  }

  /**
   * Cancelling this sheet always asks for confirmation first.
   */
  override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

  fun enableBackButton() {
    (bottomSheet() as BaseBottomSheetFragment)
        .configureSideButtons { left, _ ->

          left.setImageResource(R.drawable.ega_common_back_arrow)

          left.setVisibility(View.VISIBLE)
          // The back arrow defers to the activity's back handling, then hides itself after the
          // tap.
          left.setOnClickListener(View.OnClickListener { view: View? ->
            activity?.onBackPressed()
            left.setVisibility(View.INVISIBLE)
          })
        }
  }
}
