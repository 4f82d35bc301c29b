/*
 * Shows a form for a patient's gender and birth date and passes each change to a presenter. The
 * form keeps no state of its own. Gender is read from and written to the option picker's selected
 * position, and birth date is read from and written to a text view's text. The presenter is bound
 * in onStart and unbound in onStop, so it only drives this view while the fragment is started. FAB
 * changes go through bottomSheetBarState, and loading shows as the Loading bar state.
 */
package com.ibm.health.ega.ui.common.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DatePickerFragment
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException

abstract class BaseConsentPrerequisitesFragment : Fragment(), BaseConsentPrerequisitesView {
    protected abstract val presenter: ConsentPrerequisitesPresenter

    override var gender: Gender?
        get() = getGenderByPosition(
            getGenderPicker().selectedPosition
        )
        set(value) {
            // The enum ordinal is used as the picker position. This matches getGenderByPosition
            // only while MALE and FEMALE are the first two Gender constants, in that order.
            getGenderPicker().selectedPosition = value?.ordinal
        }

    override var birthDate: LocalDate?
        get() = try {
            // The text is either an ISO date written by the setter, such as 1990-05-17, or the
            // placeholder label. The placeholder fails to parse, so the getter yields null.
            LocalDate.parse(birthDateView().text)
        } catch (dtpe: DateTimeParseException) {
            null
        }
        set(value) {
            // A null value shows the placeholder label again, and that label reads back as null.
            birthDateView().text =
                value?.toString() ?: getString(R.string.ega_immunization_service_dateofbirth_label)
        }

    override val fabButtonState: BottomSheet.BottomBarState?
        get() = bottomSheet()?.bottomBarState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_hints_patient_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupGender()
        setupBirthdate()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) =
        presenter.onBottomSheetFabClicked()

    override fun dismissCancelWithConfirmation() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun setFabChecked(checked: Boolean) {
        bottomSheetBarState(if (checked) BottomSheet.BottomBarState.Ok else BottomSheet.BottomBarState.Cancel)
    }

    /**
     * Turning loading off always returns the bar to Ok, even if it was Cancel before loading
     * began.
     */
    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    override fun onBottomSheetDismissed() {
        super.onBottomSheetDismissed()
        presenter.onBottomSheetDismissed()
    }

    data class Item(override val text: String) : EgaFsOptionPicker.EgaFsOption

    private fun setupGender() {
        // The list order sets the positions: 0 is male and 1 is female, as getGenderByPosition
        // expects.
        getGenderPicker().items = (
            listOf(
                Item(getString(R.string.ega_gender_male)),
                Item(getString(R.string.ega_gender_female))
            )
        )
        getGenderPicker().setSelectionListener(object : EgaFsOptionPickerSelectionListener {
            override fun onSelectionChanged(position: Int?) {
                // The position passed in is ignored. The gender getter re-reads the picker and
                // maps the position to a Gender.
                presenter.onGenderSelected(gender)
            }
        })
    }

    private fun getGenderByPosition(position: Int?) = when (position) {
        0 -> Gender.MALE
        1 -> Gender.FEMALE
        else -> null
    }

    private fun setupBirthdate() {
        birthDateView().setOnClickListener {
            DatePickerFragment.newInstance(object : DatePickerFragment.Companion.DateSelectionListener {
                override fun onDateChanged(date: LocalDate) {
                    // The text is updated before the presenter is notified, so any read of
                    // birthDate during that call returns the new date.
                    birthDate = date
                    presenter.onBirthDateSelected(date)
                }
            }).show(childFragmentManager, "datePicker")
        }
    }

    /**
     * requireView throws when no view exists, so every gender and birthDate access is valid only
     * between onViewCreated and view destruction.
     */
    private fun birthDateView() = requireView().findViewById<TextView>(R.id.ega_consent_patient_birthdate)
    private fun getGenderPicker() = requireView().findViewById<EgaFsOptionPicker>(R.id.ega_consent_patient_gender)
}
