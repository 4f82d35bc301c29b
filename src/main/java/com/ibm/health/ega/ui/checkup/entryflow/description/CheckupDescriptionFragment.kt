/*
 * Shows a checkup's title, rhythm and description inside a bottom sheet, while an injected
 * presenter drives the content and the navigation. The fragment binds to the presenter in onStart
 * and unbinds in onStop, so the presenter's calls back into the view only arrive while the view
 * exists. A view switcher shows a loading state until the content is ready. When showDescription
 * runs, the bottom bar switches from Cancel to Ok, and only then does a fab click reach the
 * presenter's onCheckPressed. Navigation is done through the bottom sheet's fragment manager.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode

import org.koin.android.ext.android.inject

class CheckupDescriptionFragment : Fragment(), CheckupDescriptionView {

    companion object {

        fun createInstance() = CheckupDescriptionFragment()
    }

    private val presenter by inject<CheckupDescriptionPresenter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_checkup_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet()?.contentMode = ContentMode.WRAP_CONTENT
        // The bar starts as Cancel and changes to Ok only in showDescription, so the fab is not
        // handled before a description has been shown.
        bottomSheetBarState(BottomBarState.Cancel)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter callbacks, which call requireView, from
        // arriving once the fragment has stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            // Index 0 is the loading child and index 1 the content child, so this depends on the
            // child order in the ega_checkup_description layout.
            requireView().findViewById<ViewSwitcher>(R.id.ega_checkup_description_switcher).displayedChild = 0
        } else {
            requireView().findViewById<ViewSwitcher>(R.id.ega_checkup_description_switcher).displayedChild = 1
        }
    }

    override fun showTitle(title: String) {
        requireView().findViewById<EgaFsHeader>(R.id.ega_checkup_title_header).setHeading(title)
    }

    override fun showDescription(entity: CheckupEntity) {
        // Switching to Ok is what lets onBottomSheetFabClicked forward the click to the presenter.
        bottomSheetBarState(BottomBarState.Ok)

        setValueOrMakeInvisible(
            entity.rhythm,
            requireView().findViewById(R.id.ega_checkup_rhythm)
        )

        setValueOrMakeInvisible(
            entity.description,
            requireView().findViewById(R.id.ega_checkup_description)
        )
    }

    /**
     * Null, empty or whitespace-only values, such as "  ", set the paragraph to GONE so it takes
     * no space. Any other value is converted by TwineUtils.getSpanned before it is shown.
     */
    private fun setValueOrMakeInvisible(value: String?, paragraph: EgaFsParagraph) {
        if (!value.isNullOrBlank()) {
            paragraph.text = TwineUtils.getSpanned(value)
            paragraph.visibility = VISIBLE
        } else {
            paragraph.visibility = GONE
        }
    }

    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(CheckupDatePickerFragment.createInstance())
    }

    /**
     * Pops two back stack entries, leaving this screen and the one that presented it.
     */
    override fun navigateToAllInput() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
            it.popBackStack()
        }
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBackPressed()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Returns true, which marks the click as consumed, only in the Ok state. In every other state
     * it returns false.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return when (bottomSheet.bottomBarState) {
            BottomBarState.Ok -> {
                presenter.onCheckPressed()
                true
            }

            else -> false
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }
}
