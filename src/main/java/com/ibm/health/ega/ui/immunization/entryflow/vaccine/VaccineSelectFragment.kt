/*
 * Shows a list of vaccine entries on a bottom sheet and hands all choices to a presenter that is
 * built with the vaccine code filter from the fragment arguments. The adapter is created in
 * onCreate, attached to the RecyclerView in onViewCreated, and sends each click back to the
 * presenter. The presenter is bound only between onStart and onStop. While bound, it sets the list
 * and selection, switches between the loading and list views, and starts navigation to a combined
 * list copy of this screen, back, or forward.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateFragment
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.VaccineCodeFilter
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.VaccineCodeFilter.COMBINED
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.argument

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * createInstance writes these keys; isModal and the vaccineCodeFilter delegate read them back.
 */
private const val KEY_VACCINE_CODE_FILTER = "KEY_VACCINE_CODE_FILTER"
private const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"
/**
 * Milliseconds executeDelayed waits before running a delayed navigation.
 */
private const val NAVIGATION_DELAY = 300L

internal class VaccineSelectFragment : Fragment(), VaccineSelectView, BottomSheetDelegate {

  internal companion object {
    /**
     * openedModal later decides, through isModal, whether the cancel button is hidden, and it is
     * passed on to the combined list screen.
     */
    fun createInstance(
      vaccineCodeFilter: VaccineCodeFilter,
      openedModal: Boolean = false,
    ) = VaccineSelectFragment().apply {
      arguments = Bundle().apply {
        putSerializable(KEY_VACCINE_CODE_FILTER, vaccineCodeFilter)
        putBoolean(KEY_OPENED_MODALLY, openedModal)
      }
    }
  }

  /**
   * Assigned in onCreate, so the listEntries and selectedPosition setters must not run before
   * then.
   */
  lateinit var adapter: VaccineSelectAdapter

  override var listEntries: List<VaccineSelectPresenter.ListItem> = emptyList()
    set(value) {
      field = value
      // Hands the new list to the adapter, then notifyDataSetChanged redraws every row, not only
      // the changed ones.
      adapter.updateList(value)
      adapter.notifyDataSetChanged()
    }

  /**
   * Has no backing field, so every read and write goes straight to the adapter.
   */
  override var selectedPosition: Int?
    get() = adapter.selectedPosition
    set(value) {
      adapter.selectedPosition = value
    }

  /**
   * Built lazily on first use with vaccineCodeFilter as its parameter, so the arguments from
   * createInstance must be set by then.
   */
  private val presenter by inject<VaccineSelectPresenter> {
    parametersOf(
      vaccineCodeFilter
    )
  }
  private val vaccineCodeFilter by argument<VaccineCodeFilter>(KEY_VACCINE_CODE_FILTER)

  override fun isModal(): Boolean {
    // A fragment without arguments counts as not modal.
    return arguments?.getBoolean(KEY_OPENED_MODALLY) ?: false
  }

  override fun onBottomSheetBackPressed() {
    presenter.onBack()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Each click passes both the item and its adapter position to the presenter.
    adapter = VaccineSelectAdapter { clickEvent ->
      presenter.listEntrySelected(clickEvent.item, clickEvent.position)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.ega_immunization_vaccine_select_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
    requireView().findViewById<RecyclerView>(R.id.ega_vaccine_select_recyclerview).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@VaccineSelectFragment.adapter
      addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
    // The cancel button is shown only when the screen was not opened modally.
    showCancelButton(!isModal())
  }

  override fun onStart() {
    super.onStart()
    // Binding after onViewCreated means requireView in showLoading and hideLoading has a view to
    // find.
    presenter.bind(this)
  }

  override fun onStop() {
    // Unbinds before super.onStop, so the presenter stops driving the view before the fragment
    // stops.
    presenter.unbind()
    super.onStop()
  }

  override fun showLoading() {
    // Child 0 of the switcher is shown while loading; hideLoading switches to child 1.
    requireView().findViewById<ViewSwitcher>(R.id.ega_vaccine_list_view_switcher).displayedChild =
      0
  }

  override fun hideLoading() {
    requireView().findViewById<ViewSwitcher>(R.id.ega_vaccine_list_view_switcher).displayedChild =
      1
  }

  override fun showTechnicalErrorDialog(throwable: Throwable) {
    showTechnicalError(throwable)
  }

  override fun navigateToCombinedList(delayed: Boolean) {
    executeDelayed(delayed) {
      // Opens a new copy of this screen with the COMBINED filter and the same modal flag, so the
      // cancel button state carries over.
      bottomSheet()?.presentOnBottomSheet(
        createInstance(
          vaccineCodeFilter = COMBINED,
          isModal()
        )
      )
    }
  }

  override fun navigateBack() {
    // Pops one entry from the bottom sheet's fragment back stack.
    bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
  }

  override fun navigateToNext() {
    // The date screen is passed as a lambda, so it is built only if the bottom sheet calls it.
    bottomSheet()?.popToOrPresentOnBottomSheet(
      ImmunizationOptionalsFragment::class,
      { ImmunizationDateFragment.createInstance(true) }
    )
  }

  override fun navigateToOptionals() {
    bottomSheet()?.presentOnBottomSheet(
      ImmunizationOptionalsFragment.createInstance(false)
    )
  }

  override fun showCancelButton(show: Boolean) {
    if (show) {
      bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    } else {
      bottomSheetBarState(BottomSheet.BottomBarState.Gone)
    }
  }

  /**
   * Returns true in every case.
   */
  override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

  override fun onBottomSheetDismissed() {
    presenter.onBottomSheetDismissed()
  }

  private fun executeDelayed(delayed: Boolean, exec: () -> Unit) {
    if (delayed) {
      // If the view is already gone, nothing is posted and exec never runs; otherwise exec runs on
      // the view's thread 300 ms later.
      view?.postDelayed({ exec.invoke() }, NAVIGATION_DELAY)
    } else {
      exec.invoke()
    }
  }

  override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
    // Returns false for every click without acting on it.
    return false
  }
}
