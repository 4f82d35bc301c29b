/*
 * Singleton function object that creates a new medical case list fragment whenever it is invoked.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.medicalcase.list.MedicalCaseFragment

object MedicalCaseTab : () -> MedicalCaseFragment {

    override fun invoke(): MedicalCaseFragment {
        return MedicalCaseFragment.newInstance()
    }
}
