/*
 * Shows one row per MedicationDaytime with its reminder time, plus a switch that turns the intake
 * reminder on or off. Tapping a row while the reminder is on opens a time picker on the same
 * bottom sheet. Switching it off asks for confirmation, and declining turns the switch back on.
 * The presenter is bound only between onResume and onPause; it calls back into setTimings,
 * setReminderStatus and showTechnicalErrorDialog, and it receives the switch state when the
 * sheet's OK button is pressed.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.reminder.timepicker.MedicationReminderTimeFragment
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.EgaFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime
import androidx.fragment.app.Fragment

class MedicationReminderFragment : Fragment(), MedicationReminderView, BottomSheetDelegate {

    companion object {
        private const val KEY_TIMINGS = "KEY_TIMINGS"
        private const val KEY_REMINDER_ACTIVE = "KEY_REMINDER_ACTIVE"

        fun createInstance(
            timings: MedicationTimings,
            reminderActive: Boolean
        ) = MedicationReminderFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_REMINDER_ACTIVE, reminderActive)
                putSerializable(KEY_TIMINGS, timings)
            }
        }
    }

    /**
     * Set when the deactivation alert is shown and cleared by either of its buttons; onResume
     * reads it to decide whether to show the alert again.
     */
    private var isAlertShowing: Boolean = false

    private val presenter: MedicationReminderPresenter by inject()

    /**
     * Filled in onViewCreated with one row per daytime; setTimings and setTextViewsEnabled reach
     * the rows only through this map.
     */
    private val views = mutableMapOf<MedicationDaytime, MedicationReminderListItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medication_reminder_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)

        // Rows are added to the list in enum declaration order. A later view creation replaces the
        // map entries, because the keys are the same.
        MedicationDaytime.values().forEach {
            views[it] =
                    MedicationReminderListItem(requireView().findViewById<LinearLayout>(R.id.ega_medication_reminder_timings_list).context)
            requireView().findViewById<LinearLayout>(R.id.ega_medication_reminder_timings_list).addView(
                    views[it]
            )
        }

        // Timings always come from the arguments, but the switch prefers the saved state, so a
        // toggle the user made survives recreation. The change listener is attached only
        // afterwards, so setting this initial value does not open the alert.
        setTimings(getTimingsFromArguments())
        if (savedInstanceState != null) {
            setReminderStatus(savedInstanceState.getBoolean(KEY_REMINDER_ACTIVE))
        } else {
            setReminderStatus(isReminderActiveFromArguments())
        }

        requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch).setOnCheckedChangeListener { _, isChecked ->
            setTextViewsEnabled(isChecked)
            if (!isChecked) {
                showMedicationTrackingAlert()
            }
        }
    }

    private fun showMedicationTrackingAlert() {
        // With no fragment manager, no alert is shown and the flag is left unchanged.
        fragmentManager?.let {
            InfoDialogFragment.newInstance(
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_deactivate_intake_reminder_alert_text,
                    titleRes = R.string.ega_medication_plan_deactivate_intake_reminder_alert_title,
                    negativeButtonText = R.string.ega_no,
                    positiveButtonText = R.string.ega_yes,
                    negativeAction = {
                        // Declining the deactivation turns the reminder back on
                        requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch).isChecked =
                                true
                        isAlertShowing = false
                    },
                    positiveAction = {
                        isAlertShowing = false
                    }
                )
            ).show(it)
            // This flag lets onResume show the alert again if it was no longer present after the
            // fragment was paused while the alert was open.
            isAlertShowing = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch)?.let {
            outState.putBoolean(KEY_REMINDER_ACTIVE, it.isChecked)
        }
    }

    /**
     * A confirmation is needed only when the switch differs from the value it was opened with. For
     * example, opened active and now switched off gives true; switched off and back on gives
     * false.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return isReminderActiveFromArguments() != requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch).isChecked
    }

    private fun showReminderTimeFragment(
        initialTime: LocalTime,
        medicationDaytime: MedicationDaytime
    ) {
        // If no bottom sheet is found, the tap does nothing.
        bottomSheet()?.presentOnBottomSheet(
            MedicationReminderTimeFragment.createInstance(
                initialTime,
                medicationDaytime
            )
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
        // The alert is shown again only if it was open before and no InfoDialogFragment is present
        // now, which avoids stacking two copies. A null manager also passes this check, but the
        // show call then does nothing.
        if (isAlertShowing && fragmentManager?.fragments?.any { it is InfoDialogFragment } != true) {
            showMedicationTrackingAlert()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter gets the live switch state, not the value from the arguments.
        presenter.onBottomSheetFabClicked(
            bottomSheet,
            requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch).isChecked
        )
        return true
    }

    override fun setReminderStatus(isActive: Boolean) {
        requireView().findViewById<EgaFsSwitch>(R.id.ega_medication_reminder_switch).isChecked =
                isActive
        setTextViewsEnabled(isActive)
    }

    /**
     * The title's enabled state also acts as the gate that row clicks check in setTimings.
     */
    private fun setTextViewsEnabled(isActive: Boolean) {
        requireView().findViewById<TextView>(R.id.ega_medication_reminder_timing_title).isEnabled =
                isActive
        views.forEach { it.value.setTextEnabled(isActive) }
    }

    override fun setTimings(medicationTimings: MedicationTimings) {
        // Each listener captures the medicationTimings passed to this call, so a later call
        // replaces both the shown times and the times the picker opens with.
        views.forEach { entry ->
            entry.value.setValues(entry.key, medicationTimings.getTime(entry.key))
            entry.value.setOnClickListener {
                if (requireView().findViewById<TextView>(R.id.ega_medication_reminder_timing_title).isEnabled) {
                    showReminderTimeFragment(medicationTimings.getTime(entry.key), entry.key)
                }
            }
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Missing arguments or a value of the wrong type fall back to a default MedicationTimings, as
     * in the bottom sheet.
     */
    private fun getTimingsFromArguments() =
        arguments?.getSerializable(KEY_TIMINGS) as? MedicationTimings
                ?: MedicationTimings()

    private fun isReminderActiveFromArguments() = arguments?.getBoolean(
        KEY_REMINDER_ACTIVE
    ) ?: false
}
