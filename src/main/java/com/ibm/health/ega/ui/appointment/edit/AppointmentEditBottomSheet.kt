/*
 * Shows an existing appointment's summary inside a bottom sheet. createInstance stores the
 * appointment id in the fragment arguments, and once the activity is created the sheet reads it
 * back through entryId and puts the summary fragment for that id into its content container.
 */
package com.ibm.health.ega.ui.appointment.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class AppointmentEditBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val APPOINTMENT_ID_KEY = "APPOINTMENT_ID_KEY"

        internal fun createInstance(entryId: String): AppointmentEditBottomSheet {
            val result = AppointmentEditBottomSheet()
            result.arguments = Bundle().apply {
                putString(APPOINTMENT_ID_KEY, entryId)
            }
            return result
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val fragment = AppointmentSummaryFragment.createInstance(entryId)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_roundedsheet_content, fragment,
                "AppointmentEdit"
            )
            .commit()
    }

    /**
     * The id is read from the arguments on each access and is null when no arguments were set; the
     * summary fragment receives that null unchanged.
     */
    private val entryId: String?
        get() = arguments?.getString(APPOINTMENT_ID_KEY)
}
