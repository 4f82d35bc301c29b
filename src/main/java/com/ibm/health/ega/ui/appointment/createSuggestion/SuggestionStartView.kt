/*
 * Maps each way of starting an appointment suggestion to the fragment that opens it, either the
 * specialty list or the date picker.
 */
package com.ibm.health.ega.ui.appointment.createSuggestion

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment

enum class SuggestionStartView {
    SPECIALITY_VIEW,
    DATE_VIEW;

    /**
     * Builds a new fragment on every read, so each access gives a separate instance.
     */
    val fragment: Fragment
        get() = when (this) {
            SPECIALITY_VIEW -> MedicalSpecialtyListFragment()
            DATE_VIEW -> AppointmentDateFragment.createInstance(false)
        }
}
