/*
 * A form for one emergency contact, shown inside a bottom sheet, whose seven text fields are
 * exposed to the presenter as plain string properties. The presenter is bound in onStart and
 * unbound in onStop, so it reads and writes fields, titles and the bottom bar only while the view
 * exists. Every field edit asks the presenter to recheck whether any field is filled. A tap on the
 * bottom sheet's button either hands control to the presenter's onNext or pops back, depending on
 * the bar state the presenter last set.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EmergencyContactFragment :
    Fragment(),
    BottomSheetDelegate,
    EmergencyContactView {

    /**
     * Kept in the arguments by createInstance, so it outlives recreation. It is null when no
     * position is given.
     */
    private val position: Int?
        get() = arguments?.getInt(ARG_POSITION, -1)?.takeIf { it >= 0 }
    /**
     * Koin runs the parametersOf lambda only on first access of the presenter, in onStart or a
     * text change, so the position is read from arguments set by createInstance. No position is
     * stored as an absent key: getInt then yields -1, and takeIf turns it into null. A stored 2
     * stays 2, and any negative value also becomes null.
     */
    private val presenter: EmergencyContactPresenter by inject { parametersOf(position) }

    /**
     * Each accessor looks its field up again through requireView, which throws if no view exists.
     * That is why these properties are only safe between onViewCreated and onDestroyView, which
     * covers the onStart to onStop binding window.
     */
    override var salutation: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_salutation)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_salutation)
                .fieldValue = value
        }

    override var title: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_title)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_title)
                .fieldValue = value
        }

    override var givenName: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_first_name)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_first_name)
                .fieldValue = value
        }

    override var familyName: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_surname)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_surname)
                .fieldValue = value
        }

    override var relationship: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_relationship)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_relationship)
                .fieldValue = value
        }

    override var phoneNumber1: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_1)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_1)
                .fieldValue = value
        }

    override var phoneNumber2: String
        get() =
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_2)
                .fieldValue
        set(value) {
            requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_2)
                .fieldValue = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All seven fields share the same callback, so typing into any one of them lets the
        // presenter update the bottom bar state.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_salutation)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_title)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_first_name)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_surname)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_relationship)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        // Both phone fields are restricted to phone number input before their change callbacks are
        // attached.
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_1)
            .setPhoneNumberInputOnly()
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_1)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_2)
            .setPhoneNumberInputOnly()
        requireView().findViewById<EgaFsInputField>(R.id.ega_medical_id_contact_phone_2)
            .setOnTextChangedAction {
                presenter.checkIfOneFieldIsSet()
            }
    }

    override fun onStart() {
        super.onStart()
        // Binding after super.onStart and unbinding before super.onStop keeps the presenter's
        // reference to this view inside the started span of the lifecycle.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.ega_medical_id_contact_layout,
            container,
            false
        )
    }

    companion object {

        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * The position goes into the arguments rather than the constructor, so it is there before
         * the presenter is first used, which is when it is read.
         */
        fun createInstance(emergencyContactPosition: Int? = null): EmergencyContactFragment {
            val instance = EmergencyContactFragment()
            instance.arguments = Bundle().apply {
                // A null position leaves the bundle empty rather than storing a sentinel, and the
                // position getter maps that absence to null.
                emergencyContactPosition?.let { putInt(ARG_POSITION, it) }
            }
            return instance
        }
    }

    /**
     * Both hooks return true, so cancelling and pressing back each ask for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun navigateToBack() {
        // If bottomSheet() yields null, the safe call skips the pop and nothing happens.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Ok moves on through the presenter and Cancel leaves the screen. Any other bar state does
        // nothing, yet true is returned in every case.
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            presenter.onNext()
        } else if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            navigateToBack()
        }
        return true
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    /**
     * Edit and add share one header view and differ only in the heading string.
     */
    override fun setTitleForEditEmergencyContact() {
        requireView().findViewById<EgaFsHeader>(R.id.ega_medical_id_contact_header)
            .setHeading(getString(R.string.ega_medical_id_contacts_edit_header_title))
    }

    override fun setTitleForNewEmergencyContact() {
        requireView().findViewById<EgaFsHeader>(R.id.ega_medical_id_contact_header)
            .setHeading(getString(R.string.ega_medical_id_contacts_add_header_title))
    }
}
