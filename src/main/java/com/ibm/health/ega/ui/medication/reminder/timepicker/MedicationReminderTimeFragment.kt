/*
 * Shows a 24-hour time picker in a bottom sheet so the user can change the reminder time for one
 * medication daytime and confirm it. createInstance stores the starting time and the daytime
 * ordinal in the fragment arguments. onViewCreated reads them back, sets the picker and fills the
 * header text. The presenter is bound in onStart and unbound in onStop, so confirming only works
 * while the fragment is started. Pressing the sheet's confirm button reads the picker and passes
 * the daytime and chosen time to the presenter.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker

import androidx.fragment.app.Fragment

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

import java.util.Locale

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalTime

/**
 * A bottom sheet fragment that allows the user to change the notification time for medication reminder
 *
 * This class presents a time picker and if confirmed, passes the chosen time to the presenter
 */
class MedicationReminderTimeFragment :
    Fragment(),
    MedicationReminderTimeView,
    BottomSheetDelegate,
    TechnicalErrorDialogView {

    companion object {
        /**
         * These argument keys are shared by createInstance and onViewCreated, so both sides must
         * use the same constants.
         */
        const val KEY_TIME = "KEY_TIME"
        const val KEY_MEDICATION_DAYTIME = "KEY_MEDICATION_DAYTIME"

        /** Creates a new instance of the view using the provided parameters [time] & [medicationDaytime] */
        fun createInstance(
            time: LocalTime,
            medicationDaytime: MedicationDaytime
        ) = MedicationReminderTimeFragment().apply {
            val bundle = Bundle()
                .apply {
                    putSerializable(KEY_TIME, time)
                    // The daytime is stored as its enum ordinal, and onViewCreated indexes
                    // values() with it, so reordering the MedicationDaytime constants changes
                    // which daytime a stored bundle refers to.
                    putInt(KEY_MEDICATION_DAYTIME, medicationDaytime.ordinal)
                }
            arguments = bundle
        }
    }

    private val presenter: MedicationReminderTimePresenter by inject()

    /**
     * Keeps MISC only when the fragment has no arguments; otherwise onViewCreated overwrites it
     * before the confirm button can use it.
     */
    private var medicationDaytime: MedicationDaytime = MedicationDaytime.MISC

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding in onStart and unbinding in onStop keeps the presenter attached only while the
        // sheet is visible.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.ega_clock_fragment,
        container,
        false
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without this key select the
            // first enum constant, not MISC.
            val position = it.getInt(KEY_MEDICATION_DAYTIME)
            medicationDaytime = MedicationDaytime.values()[position]
        }

        // This uses plain let rather than ?.let, so null arguments or a missing key also reach the
        // when and fall back to the current time.
        val time = arguments?.getSerializable(KEY_TIME).let {
            when (it) {
                is LocalTime -> it
                else -> LocalTime.now()
            }
        }

        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setIs24HourView(true)

        // currentHour and currentMinute were replaced by hour and minute from API 23, so the
        // accessors are chosen by SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour = time.hour
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute = time.minute
        } else {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).hour = time.hour
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).minute = time.minute
        }

        // The daytime title is lowercased with Locale.ROOT so it can sit mid-sentence, and the
        // result does not depend on the device locale's casing rules.
        val text = getString(medicationDaytime.getTitleResId())
            .toLowerCase(Locale.ROOT)

        // The format string takes the daytime text twice around the time, for example
        // LocalTime.of(8, 30).toString() gives "08:30".
        requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header)
            .setSubtitle(
                getString(
                    R.string.ega_medication_plan_intake_reminder_time_change_text,
                    text,
                    time.toString(),
                    text
                )
            )
        requireView().findViewById<EgaFsHeader>(R.id.ega_fs_header)
            .setHeading(getString(R.string.ega_medication_plan_intake_reminder_time_change_title))

        enableBackButton()
    }

    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment)
            .configureSideButtons { left, _ ->
                left.setImageResource(R.drawable.ega_common_back_arrow)
                left.visibility = View.VISIBLE
                // The back arrow triggers the activity's back handling and then hides itself.
                left.setOnClickListener {
                    activity?.onBackPressed()
                    left.visibility = View.INVISIBLE
                }
            }
    }

    /**
     * This annotation lets the hour and minute accessors in the API 23+ branch pass lint.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The picker is read with the same SDK split that was used to set it in onViewCreated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            presenter.onFabClicked(
                bottomSheet,
                medicationDaytime,
                LocalTime.of(
                    requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour,
                    requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute
                )
            )
        } else {
            presenter.onFabClicked(
                bottomSheet,
                medicationDaytime,
                LocalTime.of(
                    requireView().findViewById<TimePicker>(R.id.ega_clock_view).hour,
                    requireView().findViewById<TimePicker>(R.id.ega_clock_view).minute
                )
            )
        }
        return true
    }

    override fun onBottomSheetBackPressed() {
        (bottomSheet() as BaseBottomSheetFragment).hideSideButtons()
        super.onBottomSheetBackPressed()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Always asks for confirmation before cancelling, whatever the picker shows.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}
