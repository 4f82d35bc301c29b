/*
 * Hosts a single MedicationReminderFragment inside the rounded sheet's content container and hands
 * it the timings and active flag taken from this sheet's own arguments. createInstance writes both
 * values into a Bundle, and onActivityCreated reads them back to build the child, falling back to
 * an empty MedicationTimings and false when they are absent.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.os.Bundle
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ega.ui.R

class MedicationReminderBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On re-creation the restored child is kept; otherwise a fresh one is built from the
        // arguments, so the content container holds only one reminder fragment.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.ega_roundedsheet_content,
                    MedicationReminderFragment.createInstance(getTimings(), isReminderActive()),
                    "REMINDER_FRAGMENT"
                ).commit()
        }
    }

    /**
     * A missing Bundle, a missing key or a value that is not MedicationTimings all yield a default
     * MedicationTimings, so the child is never built from null.
     */
    private fun getTimings() = arguments?.getSerializable(KEY_TIMINGS) as? MedicationTimings
            ?: MedicationTimings()

    /**
     * Without arguments the reminder starts inactive.
     */
    private fun isReminderActive() = arguments?.getBoolean(KEY_REMINDER_ACTIVE) ?: false

    companion object {
        private const val KEY_TIMINGS = "KEY_TIMINGS"
        private const val KEY_REMINDER_ACTIVE = "KEY_REMINDER_ACTIVE"

        fun createInstance(
            timings: MedicationTimings,
            reminderActive: Boolean
        ) = MedicationReminderBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_REMINDER_ACTIVE, reminderActive)
                putSerializable(KEY_TIMINGS, timings)
            }
        }
    }
}
