/*
 * Wraps a Coding that belongs to the combined vaccine code system; from returns null for a null
 * coding or a coding from any other system.
 */
package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.Coding

data class CombinedVaccineCoding(val coding: Coding) {

    companion object {
        const val SYSTEM = "http://ibmega.net/fhir/combinedVaccineCode"

        fun from(coding: Coding?): CombinedVaccineCoding? {
            return if (coding != null && coding.system == SYSTEM)
                CombinedVaccineCoding(
                    coding
                )
            else null
        }
    }
}
