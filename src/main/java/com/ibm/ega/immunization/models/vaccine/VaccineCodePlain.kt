/*
 * Domain vaccine code built from its transfer object, keeping the full coding list together with
 * the sid code and the combined coding picked out of it.
 */
package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode

data class VaccineCodePlain(
    val sid: String,
    val vaccineCoding: List<Coding>,
    val combined: CombinedVaccineCoding,
    val displayText: String
) {
    companion object {
        const val SID_SYSTEM = "http://hl7.org/fhir/sid/cvx"

        /**
         * Returns null unless the list has a combined-system coding and a sid-system coding with a
         * non-null code; the first match of each is used, and vaccineCoding keeps the whole list.
         */
        internal fun from(dto: VaccineCodeDTOPlain): VaccineCodePlain? =
            dto.coding.firstOrNull { it.system == CombinedVaccineCoding.SYSTEM }?.let { combinedCoding ->
                combinedCoding.toCombinedVaccineCoding()?.let { combinedCoding ->
                    dto.coding.firstOrNull { it.system == SID_SYSTEM }?.let { sidCoding ->
                        VaccineCodePlain(
                            sidCoding.code ?: return null,
                            dto.coding,
                            combinedCoding,
                            dto.text
                        )
                    }
                }
            }
    }

    fun toImmunizationVaccineCode(): ImmunizationVaccineCode =
        ImmunizationVaccineCode(vaccineCoding, this.displayText)

}
