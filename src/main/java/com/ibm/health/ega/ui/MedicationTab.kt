/*
 * Function object that creates a new medication list fragment on each call.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.medication.list.MedicationFragment

object MedicationTab : () -> MedicationFragment {

    override fun invoke(): MedicationFragment {
        return MedicationFragment.newInstance()
    }
}
